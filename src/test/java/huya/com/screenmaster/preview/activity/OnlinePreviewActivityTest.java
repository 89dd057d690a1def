/*
 * Robolectric tests that open OnlinePreviewActivity with the extras a Home grid click passes,
 * against a ContentServer started for each test from stubs/server/data. The server's base address
 * goes into ServerAddressInterceptor.SERVER_PROPERTY and is also kept in a field, which open uses
 * as the prefix of every media URL. The fragment's requests finish on other threads, so waitFor
 * keeps idling the main looper until a condition holds or ten seconds pass. downloadVideo runs the
 * usual order: wait for the detail, click download, then wait for the DAO row. The wallpaper test
 * registers RecordingRemoteServer as the IPC content provider and reads its static switch counter.
 */
package huya.com.screenmaster.preview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.libcommon.http.interceptor.ServerAddressInterceptor;
import huya.com.libcommon.player.ScreenMasterPlayer;
import huya.com.screenmaster.R;
import huya.com.screenmaster.ipc.server.RemoteIpcServer;
import huya.com.screenmaster.persistence.bean.VideoResource;
import huya.com.screenmaster.persistence.dao.VideoResourceDao;
import huya.com.screenmaster.service.VideoWallpaperService;
import huya.com.screenmaster.util.PathUtil;
import huya.com.screenmaster.util.Point;
import huya.com.screenmaster.widget.PanoGuideView;
import huya.com.screenmaster.widget.ScreenMasterDownloadButton;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.ContentServer;

/**
 * The online preview as a Home grid item opens it, against the content server's stand-in: the
 * detail, the download into its file and row, the panorama fragment, a failed download, and
 * setting the downloaded video as wallpaper through the system's live-wallpaper screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlinePreviewActivityTest {

    /** The wallpaper process's server, recording the app's switch requests. */
    public static class RecordingRemoteServer extends RemoteIpcServer {
        /**
         * Static because the provider instance is built by Robolectric and never reached by the
         * test; the wallpaper test sets it to 0 before use so a count from an earlier test cannot
         * leak in.
         */
        static int switches;

        @Override
        public String switchVideo() {
            // Counted before delegating, so a call is recorded even if the inherited switch
            // throws.
            switches++;
            return super.switchVideo();
        }
    }

    private String server;

    @Before
    public void setUp() throws Exception {
        // The returned base address is kept because open and the assertions build media URLs from
        // it; the other tests call setUp again to restart the server after stopping it.
        server = ContentServer.start(0, new File("stubs/server/data"));
        // Set before any activity is built, so every request in the test goes to this server.
        System.setProperty(ServerAddressInterceptor.SERVER_PROPERTY, server);
    }

    @After
    public void tearDown() {
        // aFailedDetailIsAskedAgainByItsRetry stops the server itself and restarts it through
        // setUp, so this stops whichever instance is running last.
        ContentServer.stop();
    }

    /** Opens the preview with the extras of HomeFragment.onItemClick. */
    private OnlinePreviewActivity open(int id, int type, String file) {
        // downloadUrl and previewVideoUrl both point at the same file, so with missing.mp4 the
        // download and the preview both target a path the server lacks.
        Intent intent = new Intent(CommonApplication.getContext(), OnlinePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("resourceId", id);
        bundle.putString("from", "home");
        bundle.putSerializable("location", new Point(1, 1));
        bundle.putString("coverImageUrl", server + "/media/cover_blue.png");
        bundle.putString("downloadUrl", server + "/media/" + file);
        bundle.putString("previewVideoUrl", server + "/media/" + file);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        // setup() runs create, start and resume, so the preview fragment and its views exist when
        // this returns.
        return Robolectric.buildActivity(OnlinePreviewActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (the requests run on Rx's io threads). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, because the io threads run in real time and not on the
        // paused looper clock.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling comes before the check so results the io threads posted to the main thread
            // are delivered before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    private static VideoResource row(int id) {
        // Returns null until the download has inserted the row, which is what the waits below poll
        // for.
        return new VideoResourceDao().getResourceById(id);
    }

    private OnlinePreviewFragment downloadVideo(OnlinePreviewActivity activity, final int id) throws Exception {
        // The cast holds only for video resources; a type 2 resource gets a
        // PanoImageOnlinePreviewFragment instead.
        final OnlinePreviewFragment fragment = (OnlinePreviewFragment) activity.getPreviewFragment();
        // The click is held back until the detail has loaded, so the download acts on a loaded
        // resource whose title ends up in the row.
        waitFor(() -> fragment.detailBean != null);
        fragment.downloadButton.performClick();
        // The row appearing is taken as the end of the download; the file and button state are
        // checked after it.
        waitFor(() -> row(id) != null);
        return fragment;
    }

    @Test
    public void showsTheDetailAndDownloadsIntoFileAndRow() throws Exception {
        OnlinePreviewActivity activity = open(2001, 1, "loop.mp4");
        OnlinePreviewFragment fragment = downloadVideo(activity, 2001);

        assertEquals("Blue sea", fragment.videoTitle.getText().toString());
        String info = fragment.videoInfoTextView.getText().toString();
        assertTrue(info, info.endsWith(activity.getString(R.string.preview_no_sound)));
        File file = new File(PathUtil.getVideoFilePath(2001));
        // Equal byte lengths show the whole served file was written to the resource's path.
        assertEquals(new File("stubs/server/data/media/loop.mp4").length(), file.length());
        assertEquals(ScreenMasterDownloadButton.STATE_DOWNLOADED, fragment.downloadButton.getState());
        VideoResource row = row(2001);
        assertEquals(file.getAbsolutePath(), row.getVideoPath());
        assertEquals("Blue sea", row.getTitle());
        // the duration, not the sound flag
        assertEquals(2, row.getVideoTime());
    }

    @Test
    public void offWifiThePlayButtonShowsAndStartsThePreview() {
        // the host's network is a mobile one: no autoplay of a resource not downloaded
        OnlinePreviewFragment fragment = (OnlinePreviewFragment) open(2004, 1, "loop.mp4").getPreviewFragment();
        // The player is private, so it is read by reflection; a null data source means nothing
        // started playing on its own.
        ScreenMasterPlayer player = ReflectionHelpers.getField(fragment, "player");
        assertTrue(fragment.playButton.isShown());
        assertNull(player.getDataSource());

        fragment.playButton.performClick();
        // The click loads previewVideoUrl, the same address open put in the extras.
        assertEquals(server + "/media/loop.mp4", player.getDataSource());
    }

    @Test
    public void aFailedDetailIsAskedAgainByItsRetry() throws Exception {
        // With the server down, the detail request fails and the error layout with its retry
        // button appears.
        ContentServer.stop();
        OnlinePreviewActivity activity = open(2001, 1, "loop.mp4");
        OnlinePreviewFragment fragment = (OnlinePreviewFragment) activity.getPreviewFragment();
        waitFor(() -> activity.findViewById(R.id.try_btn) != null);

        // Restarts the server and resets the property, so the retry's request reaches a live
        // server.
        setUp();
        activity.findViewById(R.id.try_btn).performClick();
        waitFor(() -> fragment.detailBean != null);
        assertEquals("Blue sea", fragment.videoTitle.getText().toString());
        // A null lookup shows the error layout was taken out of the view tree once the detail
        // loaded.
        assertNull(activity.findViewById(R.id.try_btn));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the downloaded panorama is decoded for real
    public void aPanoramaOpensItsFragmentAndDownloadsWithItsRotation() throws Exception {
        // Type 2 makes the activity choose the panorama fragment.
        OnlinePreviewActivity activity = open(3002, 2, "pano.jpg");
        assertTrue(activity.getPreviewFragment() instanceof PanoImageOnlinePreviewFragment);
        // a panorama is downloaded as soon as its detail is there
        waitFor(() -> row(3002) != null);
        assertEquals(90, row(3002).getPanoRotationX());
        assertTrue(new File(PathUtil.getVideoFilePath(3002)).isFile());
    }

    @Test
    public void aReplayedPanoramaGuideShowsWithItsOwnAnimatorsOnly() {
        PanoGuideView guide = new PanoGuideView(CommonApplication.getContext());
        guide.playPanorama(2);
        // Played a second time, the guide still holds two child animators, so a replay replaces
        // the set instead of adding to it.
        guide.playPanorama(2);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(2, ((AnimatorSet) ReflectionHelpers.getField(guide, "animator")).getChildAnimations().size());
    }

    @Test
    public void aMissingFileOnTheServerShowsTheDownloadError() throws Exception {
        // missing.mp4 does not exist under the server's media directory, so the download request
        // fails.
        OnlinePreviewActivity activity = open(2002, 1, "missing.mp4");
        final OnlinePreviewFragment fragment = (OnlinePreviewFragment) activity.getPreviewFragment();
        waitFor(() -> fragment.detailBean != null);
        fragment.downloadButton.performClick();
        final String error = activity.getString(R.string.download_fail_please_retry);
        // The failure is seen only as the latest toast, so the wait polls its text.
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fragment.isDownloading());
        assertEquals(ScreenMasterDownloadButton.STATE_NORMAL, fragment.downloadButton.getState());
        // A failed download leaves no row for the resource.
        assertNull(row(2002));
    }

    @Test
    public void setsTheDownloadedVideoAsLiveWallpaper() throws Exception {
        // Registered under the authority the app's IPC client uses, so its switch requests reach
        // the recording subclass.
        Robolectric.setupContentProvider(RecordingRemoteServer.class, "huya.com.screenmaster.ipc.server.RemoteIpcServer");
        RecordingRemoteServer.switches = 0;
        OnlinePreviewActivity activity = open(2003, 1, "loop.mp4");
        OnlinePreviewFragment fragment = downloadVideo(activity, 2003);
        String path = PathUtil.getVideoFilePath(2003);

        // "set as wallpaper": the system's live-wallpaper screen on our service, the video pending
        fragment.downloadButton.performClick();
        // The download button of a downloaded resource now starts the live-wallpaper picker for a
        // result.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(activity, VideoWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The path is stored as pending before the picker returns; it becomes the applied path
        // only on RESULT_OK.
        assertEquals(path, SharedPreferenceManager.getString("config", "pendingVideoPath", ""));

        // the user applies it there and comes back
        shadowOf((Application) CommonApplication.getContext()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        // setWallpaperComponent is not in the public SDK, so it is invoked reflectively, after the
        // permission grant above that it checks.
        WallpaperManager.class.getMethod("setWallpaperComponent", ComponentName.class)
                .invoke(WallpaperManager.getInstance(activity), new ComponentName(activity, VideoWallpaperService.class));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null);
        // Advances 1.5 s of looper time so any delayed steps after the result run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals(path, SharedPreferenceManager.getString("config", "applyVideoPath", ""));
        assertEquals("2003", SharedPreferenceManager.getString("config", "applyVideoId", ""));
        assertEquals(1, SharedPreferenceManager.getInt("config", "applyVideoType", -1));
        // The pending id goes back to "-1" once the video is applied.
        assertEquals("-1", SharedPreferenceManager.getString("config", "pendingVideoId", ""));
        assertEquals(1, RecordingRemoteServer.switches);
        // After applying, the activity sends the user to the home screen.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
