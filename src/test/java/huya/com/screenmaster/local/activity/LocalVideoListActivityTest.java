/*
 * Covers LocalVideoListActivity and LocalPreviewActivity over rows added through VideoResourceDao
 * and files written under DCIM and PathUtil's video path. AsyncTask work runs inline, every
 * ShadowMediaPlayer created is recorded in order, and each media file is registered with a
 * duration before use. Activities go through start, which records the controller for tearDown,
 * sets the activity up and idles the main looper so posted results reach the views before
 * assertions.
 */
package huya.com.screenmaster.local.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import huya.com.libcommon.CommonApplication;
import huya.com.screenmaster.R;
import huya.com.screenmaster.local.adapter.LocalVideoListViewAdapter;
import huya.com.screenmaster.persistence.bean.VideoResource;
import huya.com.screenmaster.persistence.dao.VideoResourceDao;
import huya.com.screenmaster.persistence.database.MasterDataBaseHelper;
import huya.com.screenmaster.preview.activity.LocalPreviewActivity;
import huya.com.screenmaster.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The local video list over the database and DCIM, and the local preview it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoListActivityTest {

    /**
     * Every activity started through start, destroyed in tearDown unless a test has already
     * removed and destroyed it itself.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Players in creation order, so the last one belongs to the most recently created preview.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // The presenter's background work runs at once; its results still wait for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ReflectionHelpers.setStaticField(MasterDataBaseHelper.class, "instance", null);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private static String writeFile(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 16 zero bytes; the media player reads the duration registered below rather than the
            // content.
            out.write(new byte[16]);
        }
        // MediaInfo(1000, 0) gives the file a 1000 ms duration and no preparation delay, so the
        // shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return file.getAbsolutePath();
    }

    private static void addDownloadedRow(int id) throws IOException {
        VideoResource resource = new VideoResource();
        resource.setId(id);
        resource.setTitle("video " + id);
        resource.setResourceType(1);
        // The file goes to the path PathUtil gives for the id, and the row stores that same path.
        resource.setVideoPath(writeFile(new File(PathUtil.getVideoFilePath(id))));
        new VideoResourceDao().add(resource);
    }

    private <T extends android.app.Activity> T start(ActivityController<T> controller) {
        controllers.add(controller);
        controller.setup();
        // The background work already ran inline; idling lets its results reach the views.
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int listed(LocalVideoListActivity activity) {
        return activity.listView.getAdapter().getItemCount();
    }

    @Test
    public void downloadedTabListsRowsAndLocalTabListsDcimVideos() throws IOException {
        addDownloadedRow(1);
        addDownloadedRow(2);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String dcimVideo = writeFile(new File(dcim, "Camera/clip.mp4"));
        // The .jpg beside the clip must not be listed.
        writeFile(new File(dcim, "Camera/photo.jpg"));

        LocalVideoListActivity activity = start(Robolectric.buildActivity(LocalVideoListActivity.class));
        // The downloaded tab shows the two rows.
        assertEquals(2, listed(activity));

        activity.findViewById(R.id.local_tab).performClick();
        idle();
        // The local tab lists only clip.mp4 from DCIM and shows its hint.
        assertEquals(1, listed(activity));
        assertEquals(dcimVideo, ((LocalVideoListViewAdapter) activity.listView.getAdapter()).getVideo(0).getVideoPath());
        assertEquals(View.VISIBLE, activity.localHint.getVisibility());
    }

    @Test
    public void tapPlaysTheVideoAndDeleteAfterConfirmRemovesFileAndRow() throws IOException {
        addDownloadedRow(1);
        addDownloadedRow(2);
        LocalVideoListActivity list = start(Robolectric.buildActivity(LocalVideoListActivity.class));

        // Measuring and laying out at 1080x1920 makes the list create child views that can be
        // clicked.
        list.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.listView.layout(0, 0, 1080, 1920);
        list.listView.getChildAt(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(LocalPreviewActivity.class.getName(), intent.getComponent().getClassName());
        VideoResource tapped = (VideoResource) intent.getSerializableExtra("videoResource");

        LocalPreviewActivity preview = start(Robolectric.buildActivity(LocalPreviewActivity.class, intent));
        SurfaceView surface = preview.findViewById(R.id.video_surface);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
        // Robolectric's fake holder does not create the surface by itself, so surfaceCreated is
        // called by hand on a copy of the callback list, which a callback may change as it runs.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        idle();
        // The preview's player is the latest one created.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(tapped.getVideoPath()), player.getDataSource());
        assertTrue(player.isReallyPlaying());

        preview.findViewById(R.id.delete_button).performClick();
        idle();
        // Deleting asks for confirmation, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(tapped.getVideoPath()).exists());
        assertNull(new VideoResourceDao().getResourceById(tapped.getId()));
        assertTrue(preview.isFinishing());
        // The list activity, still alive, must show the one remaining row.
        assertEquals(1, listed(list));
    }

    @Test
    public void aVideoWithoutAPathComparesWithoutCrashing() {
        VideoResource noPath = new VideoResource();
        noPath.setVideoPath(null);
        // equals against a resource with a null path must return false rather than throw, and
        // equals on itself must return true.
        assertFalse(VideoResource.createLocalVideoResource("/sdcard/DCIM/clip.mp4", 1).equals(noPath));
        assertTrue(noPath.equals(noPath));
    }

    @Test
    public void leavingThePreviewReleasesItsPlayer() throws IOException {
        addDownloadedRow(3);
        Intent intent = new Intent(CommonApplication.getContext(), LocalPreviewActivity.class);
        intent.putExtra("videoResource", new VideoResourceDao().getResourceById(3));
        ActivityController<LocalPreviewActivity> controller = Robolectric.buildActivity(LocalPreviewActivity.class, intent);
        LocalPreviewActivity preview = start(controller);
        SurfaceView surface = preview.findViewById(R.id.video_surface);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        ShadowMediaPlayer player = players.get(players.size() - 1);

        preview.findViewById(R.id.back_button).performClick();
        idle();
        // Removed from the list so tearDown does not destroy this controller a second time.
        controllers.remove(controller);
        controller.pause().stop().destroy();
        // END is the state a player reaches once released.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void emptyDatabaseShowsEmptyView() {
        // With no rows added, there is nothing to list.
        LocalVideoListActivity activity = start(Robolectric.buildActivity(LocalVideoListActivity.class));
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        // The list must be hidden and the empty view shown.
        assertEquals(View.GONE, activity.listView.getVisibility());
    }
}
