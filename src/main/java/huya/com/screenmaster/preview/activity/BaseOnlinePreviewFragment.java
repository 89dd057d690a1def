/*
 * Drives the preview screen of one server resource. Arguments from createArguments fill the fields
 * in onCreate; initView loads the cover, sets the download button from what is already on disk and
 * asks OnlinePreviewPresenter for the detail, which arrives in showPreviewDetail. The button's
 * callbacks start, pause and finish the download into PathUtil.getVideoFilePath(resourceId), and
 * that same path goes to the presenter from setWallpaper, onActivityResult and the delayed check
 * in showLoading. onResume shows the rating dialog or else the share guide, and onDestroy stops a
 * running download.
 */
package huya.com.screenmaster.preview.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.libcommon.http.download.DownloadManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.view.ui.BaseFragment;
import huya.com.screenmaster.R;
import huya.com.screenmaster.preview.bean.PreviewDetailBean;
import huya.com.screenmaster.preview.presenter.OnlinePreviewPresenter;
import huya.com.screenmaster.preview.view.OnlinePreviewView;
import huya.com.screenmaster.setting.utils.UpdateUtil;
import huya.com.screenmaster.thirdplatform.activity.ShareActivity;
import huya.com.screenmaster.util.DialogUtil;
import huya.com.screenmaster.util.PathUtil;
import huya.com.screenmaster.util.PhoneModelUtil;
import huya.com.screenmaster.util.Point;
import huya.com.screenmaster.widget.ScreenMasterDownloadButton;

import java.util.HashMap;

/**
 * Preview of one server resource: the cover, the detail from the server, the download (through
 * OnlinePreviewPresenter into PathUtil.getVideoFilePath(resourceId)) and, once downloaded, setting
 * it as wallpaper. Subclasses show the resource itself (video or panorama).
 */
public abstract class BaseOnlinePreviewFragment extends BaseFragment implements OnlinePreviewView,
        ScreenMasterDownloadButton.OnDownloadClickListener {

    /**
     * The extras that open the preview, under the same keys as the activity's intent: type 1 is a
     * video, 2 a panorama.
     */
    public static Bundle createArguments(int type, int resourceId, String from, String coverUrl, String downloadUrl,
                                         String videoUrl, Point location) {
        // The keys must match the reads in onCreate; location goes in as a Serializable, so Point
        // travels inside the Bundle.
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        arguments.putInt("resourceId", resourceId);
        arguments.putString("from", from);
        arguments.putString("coverImageUrl", coverUrl);
        arguments.putString("downloadUrl", downloadUrl);
        arguments.putString("previewVideoUrl", videoUrl);
        arguments.putSerializable("location", location);
        return arguments;
    }

    @BindView(R.id.preview_image)
    ImageView previewImageView;
    @BindView(R.id.preview_video_mask)
    View maskView;
    @BindView(R.id.download_button)
    ScreenMasterDownloadButton downloadButton;
    @BindView(R.id.back_button)
    View backButton;
    @BindView(R.id.title_view)
    TextView videoTitle;
    @BindView(R.id.screen_loading_container)
    View loadingContainer;
    @BindView(R.id.share_guide)
    View shareGuide;
    @BindView(R.id.share_guide_mask)
    View shareGuideMask;
    @BindView(R.id.share_button)
    ImageView shareButton;
    @BindView(R.id.preview_source)
    TextView sourceTextView;

    /**
     * The "type" argument: 1 is a video; reportDownloadStart reports 1 as "video" and any other
     * value as "full".
     */
    protected int sortType;
    protected int resourceId;
    /**
     * The source tag, passed unchanged into the download report and to setWallpaper.
     */
    protected String from;
    protected String coverUrl;
    /**
     * May be empty from the arguments; onDetailLoaded fills it from the detail, and
     * onDownloadStart ignores taps while it stays empty.
     */
    protected String downloadUrl;
    /**
     * Filled from the detail's zip address when the arguments had none.
     */
    protected String videoUrl;
    /**
     * Passed to the presenter through String.valueOf, so a missing location arrives as "null".
     */
    protected Point location;
    /**
     * The server's detail, null until it has arrived.
     */
    protected PreviewDetailBean detailBean;
    /**
     * Fades the cover out once the resource shows; the cover is hidden at its end.
     */
    protected ObjectAnimator previewAnimator;
    /**
     * True from the start of a download until it ends, fails or is paused.
     */
    boolean downloading = false;

    /**
     * Created lazily by showLoading, so it is null until then.
     */
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fields are set before super.onCreate, so anything the base class starts there
        // already sees them; without arguments they keep 0 and null.
        Bundle args = getArguments();
        if (args != null) {
            sortType = args.getInt("type");
            resourceId = args.getInt("resourceId");
            from = args.getString("from");
            coverUrl = args.getString("coverImageUrl");
            downloadUrl = args.getString("downloadUrl");
            videoUrl = args.getString("previewVideoUrl");
            location = (Point) args.getSerializable("location");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public AbsBasePresenter createPresenter() {
        // Every presenter cast in this class depends on this returning an OnlinePreviewPresenter.
        return new OnlinePreviewPresenter();
    }

    @Override
    protected View getLoadingTargetView() {
        return loadingContainer;
    }

    @Override
    protected void initView() {
        // Built here but not started: subclasses start it when the resource shows, taking alpha
        // from 1 to 0 in 500 ms.
        previewAnimator = ObjectAnimator.ofFloat(previewImageView, "alpha", 1f, 0f);
        previewAnimator.setDuration(500);
        previewAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end can come when the view is no longer bound.
                if (previewImageView != null) {
                    previewImageView.setVisibility(View.GONE);
                }
            }
        });
        // DiskCacheStrategy.SOURCE keeps the original cover on disk; Glide.with(this) ties the
        // request to this fragment's lifecycle.
        Glide.with(this).load(coverUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(previewImageView);

        downloadButton.setOnDownloadClickListener(this);
        // A finished download wins over a partial file; with neither, the button keeps the state
        // it starts in.
        if (((OnlinePreviewPresenter) presenter).isDownloaded(resourceId)) {
            downloadButton.setState(ScreenMasterDownloadButton.STATE_DOWNLOADED);
        } else if (DownloadManager.INSTANCE.isPartDownloaded(PathUtil.getVideoFilePath(resourceId))) {
            downloadButton.setState(ScreenMasterDownloadButton.STATE_PAUSED);
        }
        setupPanoView();

        ((OnlinePreviewPresenter) presenter).fetchPreviewDetail(resourceId);
    }

    /**
     * Hook for the panorama fragment, run by initView before the detail is asked for.
     */
    protected void setupPanoView() {
    }

    /**
     * Hook: starts showing the resource.
     */
    public void play() {
    }

    /**
     * Hook: shows the downloaded panorama.
     */
    public void loadPanoImage() {
    }

    /**
     * The resource shows: the loading started for it ends.
     */
    public void onResourceReady() {
        dismissLoading();
    }

    /**
     * Size in bytes from the detail, 0 before it has arrived.
     */
    public long getFileSize() {
        // onDownloadStart passes this to getDownloadedPercent, so a tap before the detail arrives
        // uses 0 as the size.
        return detailBean == null ? 0 : detailBean.getResourceSize();
    }

    /**
     * The attribute names of the detail, the label of the reports.
     */
    String getReportLabel() {
        return detailBean == null ? "" : detailBean.getReportAttr();
    }

    /**
     * Within this class it is reached only through showPreviewDetail, after the attached and null
     * checks, so bean isn't null here.
     */
    public void onDetailLoaded(PreviewDetailBean bean) {
        detailBean = bean;
        // The extras may lack an address that the detail has.
        if (TextUtils.isEmpty(downloadUrl)) {
            downloadUrl = bean.getResourceAddress();
        }
        if (TextUtils.isEmpty(videoUrl)) {
            videoUrl = bean.getResourceZipAddress();
        }
        bindDetail(bean);
    }

    public void bindDetail(PreviewDetailBean detail) {
        videoTitle.setText(detail.getTitle());
        // An empty brief hides the source line; otherwise the line shows the wallpaper_source
        // string, then ": " and the brief.
        if (TextUtils.isEmpty(detail.getBriefDesc())) {
            sourceTextView.setVisibility(View.GONE);
        } else {
            sourceTextView.setText(getString(R.string.wallpaper_source) + ": " + detail.getBriefDesc());
            sourceTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPreviewDetail(PreviewDetailBean previewDetailBean) {
        // The answer can come after the fragment is detached, when getString and the error view
        // can't be used.
        if (!isAdded()) {
            return;
        }
        if (previewDetailBean == null) {
            // A null detail counts as a failure that has no code.
            showDetailError(null);
            return;
        }
        onDetailLoaded(previewDetailBean);
    }

    /**
     * The detail could not be had; code is the request's error code.
     */
    @Override
    public void showDetailFailed(int code) {
        if (isAdded()) {
            showDetailError(String.valueOf(code));
        }
    }

    /**
     * The error view with the error's code, if any; its retry asks for the detail again as
     * initView does.
     */
    private void showDetailError(String code) {
        toggleShowErrorWithAction(true, code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error view is hidden before the new request, so a second failure shows it
                // again.
                toggleShowErrorWithAction(false, null, null);
                ((OnlinePreviewPresenter) presenter).fetchPreviewDetail(resourceId);
            }
        });
    }

    //************************************ download ************************************

    @Override
    public void onDownloadStart() {
        // Without an address, either from the arguments or from the detail, the tap does nothing
        // and the button stays as it was.
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        // Set before any progress can arrive, because showDownloadProgress drops updates while
        // this is false.
        downloading = true;
        // The bar starts at the part already on disk instead of 0, so a resumed download doesn't
        // jump back.
        downloadButton.setProgress(DownloadManager.INSTANCE.getDownloadedPercent(PathUtil.getVideoFilePath(resourceId), getFileSize()));
        reportDownloadStart();
        ((OnlinePreviewPresenter) presenter).startDownload(downloadUrl, resourceId);
    }

    @Override
    public void onDownloadPause() {
        // Cleared first, so progress still coming from the stopped download is dropped.
        downloading = false;
        ((OnlinePreviewPresenter) presenter).stopDownload(downloadUrl);
        downloadButton.setState(ScreenMasterDownloadButton.STATE_PAUSED);
    }

    @Override
    public void onSetWallpaper() {
        // The base hint always returns true, so here the wallpaper is set at once.
        if (showControlHintIfNeeded()) {
            setWallpaper();
        }
    }

    public boolean isDownloading() {
        return downloading;
    }

    protected void reportDownloadStart() {
        HashMap<String, String> attr = new HashMap<>();
        attr.put("from", from);
        attr.put("label", getReportLabel());
        attr.put("sort", sortType == 1 ? "video" : "full");
        DataTrackerManager.getInstance().reportEvent("olpreview_download", attr);
    }

    /**
     * Download progress, 0-100.
     */
    @Override
    public void showDownloadProgress(int progress) {
        // Progress after a pause or a failure is dropped, so the button keeps its paused or normal
        // state.
        if (downloadButton != null && downloading) {
            downloadButton.setProgress(progress);
        }
    }

    /**
     * The download failed with errorCode (1008: no space left).
     */
    @Override
    public void showDownloadFailed(int errorCode) {
        downloading = false;
        if (downloadButton != null) {
            // A partial file leaves the button paused so the next tap resumes; with nothing on
            // disk the button goes back to normal.
            boolean partDownloaded = DownloadManager.INSTANCE.isPartDownloaded(PathUtil.getVideoFilePath(resourceId));
            downloadButton.setState(partDownloaded ? ScreenMasterDownloadButton.STATE_PAUSED : ScreenMasterDownloadButton.STATE_NORMAL);
        }
        if (isAdded()) {
            // 1008 picks the no-space message; any other code gets the generic retry message.
            Toast.makeText(getContext(), errorCode == 1008 ? R.string.no_disk_space_download_fail : R.string.download_fail_please_retry, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The download has ended.
     */
    @Override
    public void showLoadingView() {
        // The button turns to downloaded and the presenter's success report is sent.
        onDownloadSuccess();
    }

    @Override
    public void hideLoadingView() {
        dismissLoading();
    }

    public void onDownloadSuccess() {
        // Cleared so late progress can't overwrite the downloaded state.
        downloading = false;
        onResourceDownloaded();
        ((OnlinePreviewPresenter) presenter).reportDownload(resourceId, 1);
    }

    public void onResourceDownloaded() {
        if (downloadButton != null) {
            downloadButton.setState(ScreenMasterDownloadButton.STATE_DOWNLOADED);
        }
    }

    //************************************ wallpaper ************************************

    /**
     * Asked before setting: false when it showed a question whose answer sets the wallpaper itself.
     */
    public boolean showControlHintIfNeeded() {
        return true;
    }

    /**
     * The presenter gets the file path, the id as a string, the report label (empty before the
     * detail arrives), location and from.
     */
    protected void setWallpaper() {
        ((OnlinePreviewPresenter) presenter).onSetWallpaperClick(this, sortType, PathUtil.getVideoFilePath(resourceId),
                "" + resourceId, getReportLabel(), String.valueOf(location), from);
    }

    /**
     * Every result goes to the presenter, which gets only requestCode, not resultCode or data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((OnlinePreviewPresenter) presenter).setWallpaperFromActivity(getActivity(), requestCode, sortType, PathUtil.getVideoFilePath(resourceId), "" + resourceId);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    @Override
    public void showLoading() {
        // new Handler() binds to the calling thread's looper; onDestroy removes its pending check.
        if (handler == null) {
            handler = new Handler();
        }
        // The mask keeps taps off while the result is checked after 1500 ms.
        maskView.setVisibility(View.VISIBLE);
        showLoading(getString(R.string.confirming_setting_result));
        // After 1500 ms the presenter is asked to finish setting, and then the loading and the
        // mask end together; the mask is checked for null because the view may be gone.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((OnlinePreviewPresenter) presenter).setWallpaperFromFragment(BaseOnlinePreviewFragment.this, sortType, PathUtil.getVideoFilePath(resourceId), "" + resourceId);
                dismissLoading();
                if (maskView != null) {
                    maskView.setVisibility(View.GONE);
                }
            }
        }, 1500);
    }

    @Override
    public void showPreviewParams(final HashMap<String, String> params) {
        if (isAdded()) {
            // This one device check picks all three dialog texts and decides what the buttons do.
            final boolean isSmartisan = PhoneModelUtil.isSmartisan();
            // 如果是锤子设备，那么显示的是会跳转到系统设置
            final String okMsg = getResources().getString(isSmartisan ? R.string.go_to_settings_btn : R.string.I_know_btn);
            final String title = getResources().getString(isSmartisan ? R.string.set_wallpaper_failure_title_smartisan : R.string.set_wallpaper_failure_title);
            final String content = getResources().getString(isSmartisan ? R.string.set_wallpaper_failure_content_smartisan : R.string.set_wallpaper_failure_content);
            // When isSmartisan is true, OK opens system settings and cancel opens feedback;
            // otherwise OK opens feedback and cancel only dismisses. Each branch reports
            // setscreen_fail with its choice.
            DialogUtil.showConfirmDialog(getActivity(), title, content, okMsg, new DialogUtil.DialogCallBack() {
                @Override
                public void onDialogResult(DialogInterface dialogInterface, boolean okClick) {
                    if (isSmartisan && okClick) {
                        try {
                            // params is the map passed in, and each branch puts its own choice
                            // into it before reporting.
                            params.put("choice", "setting");
                            DataTrackerManager.getInstance().reportEvent("setscreen_fail", params);
                            // startActivity throws when no activity handles the intent, so the
                            // failure is caught and nothing opens.
                            startActivity(new Intent("android.settings.SETTINGS"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (isSmartisan || okClick) {
                        params.put("choice", "feedback");
                        DataTrackerManager.getInstance().reportEvent("setscreen_fail", params);
                        FeedbackAPI.openFeedbackActivity();
                    } else {
                        params.put("choice", "cancel");
                        DataTrackerManager.getInstance().reportEvent("setscreen_fail", params);
                        dialogInterface.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Once a day after a wallpaper was set, and not on the first day after install: asks for a
     * rating. True when the dialog was shown.
     */
    public boolean showScoreDialogIfNeeded() {
        // Once this flag is stored as true, the dialog never shows again.
        boolean didShowScoreDialog = SharedPreferenceManager.getBoolean("config", "didShowScoreDialog", false);
        // The presenter must report a wallpaper being set, and the host activity must still exist
        // for the dialog's builder.
        boolean isSettingWallPaper = presenter != null && ((OnlinePreviewPresenter) presenter).isSettingWallpaper();
        if (!didShowScoreDialog && isSettingWallPaper && getActivity() != null) {
            // With no stored time, the default 0 makes the elapsed time huge, so the day check
            // passes; 24*60*60*1000 is 86,400,000 ms and fits in an int.
            long lastInstallTime = SharedPreferenceManager.getLong("config", "lastInstallTime", 0L);
            if (System.currentTimeMillis() - lastInstallTime >= 24 * 60 * 60 * 1000) {
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                dialogBuilder.setMessage(R.string.app_score_content);
                dialogBuilder.setPositiveButton(R.string.app_score_pos_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, String> params = new HashMap<>();
                        // The package name comes from the dialog's context, which is the app's
                        // own.
                        UpdateUtil.openAppStore(dialogBuilder.getContext().getPackageName());
                        params.put("option", "comment");
                        DataTrackerManager.getInstance().reportEvent("comment_alert", params);
                    }
                });
                dialogBuilder.setNegativeButton(R.string.app_score_neg_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, String> params = new HashMap<>();
                        FeedbackAPI.openFeedbackActivity();
                        params.put("option", "feedback");
                        DataTrackerManager.getInstance().reportEvent("comment_alert", params);
                    }
                });
                // Back or a tap outside cancels the dialog and reports "cancel"; the buttons
                // report their own option instead.
                dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("option", "cancel");
                        DataTrackerManager.getInstance().reportEvent("comment_alert", params);
                    }
                });
                dialogBuilder.create().show();
                // Stored right after showing, whatever the user answers.
                SharedPreferenceManager.putBoolean("config", "didShowScoreDialog", true);
                return true;
            }
        }
        return false;
    }

    /**
     * The share guide shows on the first wallpaper set of the day, when this resource is applied.
     */
    private boolean checkAppliedVideo() {
        // Both are needed: the first set of the day, and an applied path equal to this resource's
        // file. Clearing the flag keeps the next resume from showing the guide again.
        String applyVideoPath = SharedPreferenceManager.getString("config", "applyVideoPath", "");
        OnlinePreviewPresenter onlinePresenter = (OnlinePreviewPresenter) presenter;
        if (onlinePresenter.isFirstSetToday() && PathUtil.getVideoFilePath(resourceId).equals(applyVideoPath)) {
            showShareGuide();
            onlinePresenter.saveFirstSetToday(false);
            return true;
        }
        return false;
    }

    //************************************ share ************************************

    public void showShareGuide() {
        // onShareFinished undoes all three changes.
        shareGuide.setVisibility(View.VISIBLE);
        shareGuideMask.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.drawable.share_guide_icon);
    }

    public boolean isShareGuideShowing() {
        return shareGuide != null && shareGuide.getVisibility() == View.VISIBLE;
    }

    /**
     * true reports "share", false "other".
     */
    public void onShareFinished(boolean isShare) {
        // The null checks let this run when the views are no longer bound.
        if (shareGuide != null) {
            shareGuide.setVisibility(View.GONE);
        }
        if (shareGuideMask != null) {
            shareGuideMask.setVisibility(View.GONE);
        }
        if (shareButton != null) {
            shareButton.setImageResource(R.drawable.share);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("result", isShare ? "share" : "other");
        DataTrackerManager.getInstance().reportEvent("setscreen_success_share", params);
    }

    @OnClick(R.id.share_button)
    protected void onShareButtonClick() {
        // A tap on share while the guide shows closes the guide and counts as "share"; the host
        // activity must be a ShareActivity for the cast.
        if (isShareGuideShowing()) {
            onShareFinished(true);
        }
        ((ShareActivity) getActivity()).showShareDialog(getReportLabel());
    }

    @OnClick({R.id.share_guide, R.id.share_guide_mask})
    protected void onSharedGuideClick() {
        // Tapping the guide or its mask closes it and reports "other".
        onShareFinished(false);
    }

    /**
     * Goes through the activity's back handling, which asks first while a download runs.
     */
    @OnClick(R.id.back_button)
    protected void onBackButtonClick() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    //************************************ lifecycle ************************************

    @Override
    public void onResume() {
        super.onResume();
        //先展示评分的dialog，如果没有展示，判断是不是要展示设置完壁纸后的提示
        if (!showScoreDialogIfNeeded()) {
            checkAppliedVideo();
        }
    }

    @Override
    public void onDestroy() {
        // Drops showLoading's pending result check, so it can't run on a destroyed fragment.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Leaving the preview ends its download; the part kept on disk resumes next time.
        if (downloading) {
            ((OnlinePreviewPresenter) presenter).stopDownload(downloadUrl);
            downloading = false;
        }
        super.onDestroy();
    }

    /**
     * Network changes don't touch a running download here; in this class a download stops only
     * through a pause, a failure or onDestroy.
     */
    @Override
    protected void onNetChanged(int netType) {
    }

    @Override
    protected void onNetConnected() {
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onPageVisible() {
    }
}
