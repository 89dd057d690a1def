/*
 * Previews an online video: a blurred cover fills the background, and a looping ScreenMasterPlayer
 * draws on the surface view. initView builds the loading helper, the blur and the player.
 * initPlayer plays at once when the resource is downloaded or Wi-Fi autoplay applies; otherwise
 * the play button calls play. play streams videoUrl, or the local file once downloaded, and
 * onResourceDownloaded and onResume move a running player onto that file. The player callbacks
 * restore the cover and button on error, and on the first rendered frame they hide the button and
 * report the time since startTime.
 */
package huya.com.screenmaster.preview.activity;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.libcommon.loading.LoadingViewHelperController;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.player.ScreenMasterPlayer;
import huya.com.libcommon.player.ScreenMasterPlayerFactory;
import huya.com.libcommon.player.ScreenMasterPlayerListener;
import huya.com.libcommon.utils.BitmapPoolUtil;
import huya.com.screenmaster.R;
import huya.com.screenmaster.preview.bean.PreviewDetailBean;
import huya.com.screenmaster.preview.presenter.OnlinePreviewPresenter;
import huya.com.screenmaster.util.FormatUtil;
import huya.com.screenmaster.util.PathUtil;
import huya.com.screenmaster.util.Point;
import huya.com.screenmaster.util.ReportUtil;
import huya.com.screenmaster.util.blur.Blur;

import java.util.HashMap;

public class OnlinePreviewFragment extends BaseOnlinePreviewFragment {
    /**
     * Blur radius for the cover background. It is static, so every instance shares it.
     */
    static int blurRadius = 6;

    @BindView(R.id.iv_blur)
    ImageView blurImageView;
    @BindView(R.id.playButton)
    View playButton;
    @BindView(R.id.video_surface)
    SurfaceView videoSurfaceView;
    @BindView(R.id.tv_video_info)
    TextView videoInfoTextView;
    private ScreenMasterPlayer player;
    private ScreenMasterPlayerListener playerCallback;
    /**
     * Wraps playButton, so showing the loading state swaps the button for a spinner and
     * showOriginalView brings it back.
     */
    LoadingViewHelperController loadingHelper;
    /**
     * Set once the player starts preparing and cleared by resetPreview. If it is still set on
     * resume, the loading state is shown again before resuming.
     */
    boolean needsReload = false;
    /**
     * Reference point for the render-time event. It is restarted by resetPreview and by the switch
     * to the downloaded file.
     */
    long startTime;

    private void initPlayer() {
        player = ScreenMasterPlayerFactory.create();

        playerCallback = new ScreenMasterPlayerListener() {
            @Override
            public void onCompletion(ScreenMasterPlayer screenMasterPlayer) {

            }

            @Override
            public void onError(ScreenMasterPlayer screenMasterPlayer, int what, int extra) {
                // On an error the cover is shown fully opaque again and the play button returns,
                // so the user can retry. The error code is reported with the resource id.
                loadingHelper.showOriginalView();
                playButton.setVisibility(View.VISIBLE);
                previewImageView.setAlpha(1f);
                previewImageView.setVisibility(View.VISIBLE);
                ReportUtil.reportVideoError("" + resourceId, what);
            }

            @Override
            public void onInfo(ScreenMasterPlayer screenMasterPlayer, int what, int extra) {
                // 3: video rendering started
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    loadingHelper.showOriginalView();
                    if (previewImageView.getVisibility() == View.VISIBLE) {
                        playButton.setVisibility(View.GONE);
                        previewAnimator.start();
                    }

                    HashMap<String, String> params = new HashMap<>();
                    // Time since startTime was set, by resetPreview or by the switch to the
                    // downloaded file. For example, rendering 1500 ms after a reset passes 1500
                    // to formatDurationRange.
                    params.put("time", FormatUtil.formatDurationRange(System.currentTimeMillis() - startTime));
                    DataTrackerManager.getInstance().reportEvent("olpreview_videoview_time", params);
                }
                // Every info code is reported as a warning, including rendering start.
                ReportUtil.reportVideoWarning("" + resourceId, what);
            }

            @Override
            public void onPrepared(ScreenMasterPlayer p) {

            }

            @Override
            public void onPreparing(ScreenMasterPlayer screenMasterPlayer) {
                needsReload = true;
            }
        };

        player.setListener(playerCallback);
        // Needs videoSurfaceView already bound, so initPlayer can only run from initView.
        player.setDisplay(videoSurfaceView.getHolder());
        player.setLooping(true);

        // A downloaded resource always autoplays, because && binds tighter than ||. Otherwise
        // playback needs Wi-Fi and the wifi_auto setting, which defaults to true. For example, on
        // mobile data with nothing downloaded, nothing plays until the button is tapped.
        boolean downloaded = ((OnlinePreviewPresenter) presenter).isDownloaded(resourceId);
        boolean isWifi = NetworkManager.isWifiConnected(getContext());
        boolean isWifiAutoPlayEnabled = SharedPreferenceManager.getBoolean("setting", "wifi_auto", true);

        if (downloaded || isWifi && isWifiAutoPlayEnabled) {
            play();
        }
    }

    /**
     * Nulling the player makes onPause, onResume, play and onResourceDownloaded skip it
     * afterwards.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void loadBlurBackground() {
        // A pool hit is blurred at once. Otherwise the cover is loaded through Glide with this
        // fragment, so the request is cleared when the fragment is destroyed.
        Bitmap bitmap = BitmapPoolUtil.getPool(BitmapPoolUtil.DEFAULT_POOL).getBitmap(coverUrl);
        if (bitmap != null) {
            Blur.with(getContext()).radius(blurRadius).from(bitmap).build().into(blurImageView);
        } else {
            Glide.with(this).load(coverUrl).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // A recycled bitmap cannot be read, so the blur is skipped and the background
                    // stays unchanged.
                    if (!resource.isRecycled()) {
                        Blur.with(getContext()).radius(blurRadius).from(resource).build().into(blurImageView);
                    }
                }
            });
        }
    }

    /**
     * Puts the UI back into the loading state before a new playback. The cover is fully shown, the
     * play button hidden, the spinner shown and the render timer restarted.
     */
    private void resetPreview() {
        // playButton and loadingHelper may be null before initView or after unbinding, hence the
        // checks.
        previewImageView.setAlpha(1f);
        previewImageView.setVisibility(View.VISIBLE);
        if (playButton != null) {
            playButton.setVisibility(View.GONE);
        }
        if (loadingHelper != null) {
            loadingHelper.showLoading("");
        }
        needsReload = false;
        startTime = System.currentTimeMillis();
    }

    /**
     * Passes 1 as the type to createArguments. The activity picks this fragment for every sort
     * type except 2.
     */
    public static OnlinePreviewFragment newInstance(int resourceId, String from, String coverUrl, String downloadUrl, String videoUrl, Point previewSize) {
        OnlinePreviewFragment fragment = new OnlinePreviewFragment();
        fragment.setArguments(createArguments(1, resourceId, from, coverUrl, downloadUrl, videoUrl, previewSize));
        return fragment;
    }

    @Override
    public void onResourceDownloaded() {
        super.onResourceDownloaded();

        // The player switches to the downloaded file only while the cover is still visible.
        // Otherwise the current source keeps playing until onResume swaps it.
        if (previewImageView.getVisibility() == View.VISIBLE) {
            // The player is null before initView and after onDestroy, and then the download
            // changes nothing here.
            if (player != null) {
                String filePath = PathUtil.getVideoFilePath(resourceId);
                // The render time is measured from here, also when play never ran.
                startTime = System.currentTimeMillis();
                player.setDataSource(filePath);
                player.start();
            }
        }
    }

    @Override
    public void play() {
        super.play();

        if (player != null) {
            try {
                // Called before the source is set, so the spinner and timer cover the whole time
                // to render.
                resetPreview();
                // Streams by default and uses the local file once it is downloaded.
                // On an exception the loading ends and the play button shows again for a retry.
                String filePath = videoUrl;
                if (((OnlinePreviewPresenter) presenter).isDownloaded(resourceId)) {
                    filePath = PathUtil.getVideoFilePath(resourceId);
                }
                player.setDataSource(filePath);
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
                loadingHelper.showOriginalView();
                playButton.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void bindDetail(PreviewDetailBean detail) {
        super.bindDetail(detail);

        // getString needs an attached fragment, so a detail that arrives after detach is ignored.
        if (isAdded()) {
            // The resource time is in seconds. For example, 125 gives min 2 and sec 5, shown as 2,
            // the minute unit, then 05.
            int min = detail.getResourceTime() / 60;
            int sec = detail.getResourceTime() % 60;
            // Bytes are divided by 1024 as integers, then by 1024f. For example, 524288 bytes
            // gives 0.5, shown as 0.50MB. 5767168 bytes gives 5.5, which the cast cuts to 5MB.
            double size = getFileSize() / 1024L / 1024f;

            String timeText = getString(R.string.video_resourse_duration) + min + getString(R.string.video_detail_minute_unit) + String.format("%02d", sec);
            String resolutionText;
            if (size < 1) {
                resolutionText = getString(R.string.video_resourse_resolution) + String.format("%.2f", size) + "MB";
            } else {
                resolutionText = getString(R.string.video_resourse_resolution) + ((int) size) + "MB";
            }
            // A sound flag of 0 means no sound, and any other value means sound.
            String soundText = getString(R.string.video_resourse_frame_voice) + ((detail.getResourceSound() == 0) ? getString(R.string.preview_no_sound) : getString(R.string.preview_hava_sound));

            videoInfoTextView.setText(timeText + " " + resolutionText + " " + soundText);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // The helper is created before initPlayer, because initPlayer may call play, and
        // resetPreview then uses loadingHelper.
        loadingHelper = new LoadingViewHelperController(playButton);
        loadBlurBackground();

        // Runs last because it may start playback at once, which needs the helper and the bound
        // views.
        initPlayer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_preview;
    }

    @Override
    public void onDestroy() {
        // The player is released before the base class tears down the fragment.
        releasePlayer();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Paused rather than released, so onResume can continue from the same source.
        if (player != null) {
            player.pause();
        }

        super.onPause();
    }

    @OnClick(R.id.playButton)
    protected void onPlayButtonClick() {
        play();
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the file finished downloading while the player was away and the player still holds
        // another source, it restarts on the local file. Otherwise the paused playback resumes.
        if (player != null) {
            boolean prepared = false;
            if (((OnlinePreviewPresenter) presenter).isDownloaded(resourceId)) {
                String dataSource = player.getDataSource();
                String filePath = PathUtil.getVideoFilePath(resourceId);
                if (!filePath.equals(dataSource)) {
                    player.setDataSource(filePath);
                    player.start();
                    prepared = true;
                }
            }

            if (!prepared) {
                if (needsReload) {
                    resetPreview();
                }
                player.resume();
            }
        }
    }
}
