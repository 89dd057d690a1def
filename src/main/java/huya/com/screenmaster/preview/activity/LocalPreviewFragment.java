/*
 * Plays a local video resource on a SurfaceView, looping, inside the local preview screen. The
 * player is built in initView, after the base setup, and then follows the fragment lifecycle: it
 * pauses on pause, resumes on resume, and is released on destroy or when a delete starts. Tapping
 * set wallpaper pauses playback before the base handler runs. Once the player is released it stays
 * null, so the later callbacks skip it.
 */
package huya.com.screenmaster.preview.activity;

import android.os.Bundle;
import android.view.SurfaceView;

import butterknife.BindView;
import butterknife.OnClick;

import huya.com.libcommon.player.ScreenMasterPlayer;
import huya.com.libcommon.player.ScreenMasterPlayerFactory;
import huya.com.screenmaster.R;
import huya.com.screenmaster.persistence.bean.VideoResource;

public class LocalPreviewFragment extends BaseLocalPreviewFragment {

    @BindView(R.id.video_surface)
    SurfaceView videoSurfaceView;

    private ScreenMasterPlayer player;
    private LocalPreviewFragment$ScreenMasterPlayerCallback playerCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_preview_screen;
    }

    public static LocalPreviewFragment newInstance(VideoResource videoResource, boolean fixMode) {
        LocalPreviewFragment fragment = new LocalPreviewFragment();
        // The arguments come from the base class helper, so the base fragment can read
        // videoResource and fixMode from them.
        Bundle args = BaseLocalPreviewFragment.createArguments(1, videoResource, fixMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // initPlayer reads videoSurfaceView and videoResource, so it has to run after
        // super.initView, never before.
        initPlayer();
    }

    private void initPlayer() {
        player = ScreenMasterPlayerFactory.create();
        playerCallback = new LocalPreviewFragment$ScreenMasterPlayerCallback(this);
        player.setListener(playerCallback);
        // The display, the data source and looping are all set before start, so playback begins on
        // the surface and loops from its first run.
        player.setDisplay(videoSurfaceView.getHolder());
        player.setDataSource(videoResource.getVideoPath());
        player.setLooping(true);
        player.start();
    }


    @Override
    protected void onDeleteStart() {
        releasePlayer();
    }

    /**
     * The null check lets release run twice without harm. For example, a delete releases the
     * player, and the later onDestroy finds it null and does nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        // Leaving the preview releases the player, as a delete does.
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The player is null after a delete, so pause and resume are guarded and do nothing at
        // that point.
        if (player != null) {
            player.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
    }

    @OnClick(R.id.set_wallpaper_button)
    @Override
    protected void onSetWallpaperButtonClicked() {
        // Playback is paused first, so the video is not running while the base wallpaper flow
        // takes over.
        if (player != null) {
            player.pause();
        }
        super.onSetWallpaperButtonClicked();
    }
}
