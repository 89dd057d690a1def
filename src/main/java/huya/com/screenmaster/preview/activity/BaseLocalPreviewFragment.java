/*
 * Base fragment that previews one local video. createArguments builds the Bundle that
 * onViewCreated reads, and onSaveInstanceState and onViewStateRestored carry videoResource and
 * videoType across recreation. Setting the wallpaper takes two steps: showLoading raises the mask
 * and posts a presenter call 1500 ms later on a lazily created Handler, and onDestroy clears that
 * Handler. onResume first tries the one-time rating dialog and checks for the share guide only if
 * the dialog was not shown; onShareFinished later hides the guide.
 */
package huya.com.screenmaster.preview.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.libcommon.view.ui.BaseFragment;
import huya.com.screenmaster.R;
import huya.com.screenmaster.persistence.bean.VideoResource;
import huya.com.screenmaster.preview.presenter.LocalPreviewPresenter;
import huya.com.screenmaster.preview.view.LocalPreviewView;
import huya.com.screenmaster.setting.utils.UpdateUtil;
import huya.com.screenmaster.thirdplatform.activity.ShareActivity;
import huya.com.screenmaster.util.DialogUtil;
import huya.com.screenmaster.util.PathUtil;
import huya.com.screenmaster.util.PhoneModelUtil;

import java.util.HashMap;

/**
 * Preview screen for one local VideoResource: sets it as wallpaper, deletes it, shows the share
 * guide and the rating dialog. Every use casts presenter to LocalPreviewPresenter, so
 * createPresenter overrides must return one.
 */
public abstract class BaseLocalPreviewFragment extends BaseFragment implements LocalPreviewView {

    /**
     * Keys must match those read in onViewCreated; fixMode true makes initView start setting the
     * wallpaper at once, and videoType 2 selects the wallpaper wording in the delete confirmation.
     */
    public static Bundle createArguments(int videoType, VideoResource videoResource, boolean fixMode) {
        Bundle arguments = new Bundle();
        arguments.putInt("videoType", videoType);
        arguments.putSerializable("videoResource", videoResource);
        arguments.putBoolean("fixMode", fixMode);
        return arguments;
    }

    /**
     * Only compared against 2 here; otherwise it is passed through to the presenter's wallpaper
     * calls.
     */
    protected int videoType;
    /**
     * Read from the arguments only and not written to the saved instance state; isEditMode exposes
     * it.
     */
    protected boolean fixMode = false;
    //标题
    @BindView(R.id.title_view)
    TextView titleView;
    //返回按钮
    @BindView(R.id.back_button)
    View backButton;
    @BindView(R.id.preview_video_mask)
    View maskView;
    //分享按钮区域和小提示
    @BindView(R.id.share_button)
    ImageView shareButton;
    @BindView(R.id.share_guide)
    View shareGuide;
    @BindView(R.id.share_guide_mask)
    View shareGuideMask;
    //删除按钮
    @BindView(R.id.delete_button)
    View deleteButton;
    @BindView(R.id.screen_loading_container)
    View loadingContainer;
    //视频资源
    protected VideoResource videoResource;

    /**
     * Created on the first showLoading and bound to the calling thread's Looper.
     */
    private Handler handler;


    /**
     * Sends setscreen_success_share with result "share" or "other".
     */
    private void reportShareResult(String resultType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("result", resultType);
        DataTrackerManager.getInstance().reportEvent("setscreen_success_share", params);
    }

    /**
     * Returns true only when the dialog was shown, which makes onResume skip the share guide. The
     * dialog needs the didShowScoreDialog flag unset, a presenter that reports a wallpaper being
     * set, and at least a day since lastInstallTime.
     */
    private boolean showScoreDialogIfNeeded() {
        boolean didShowScoreDialog = SharedPreferenceManager.getBoolean("config", "didShowScoreDialog", false);
        boolean isSettingWallPaper = presenter != null && ((LocalPreviewPresenter)presenter).isSettingWallpaper();
        //确保不在第一天安装打开的时候就弹出评分的dialog
        boolean shouldShowScoreDialog = !didShowScoreDialog && isSettingWallPaper;
        if (shouldShowScoreDialog) {
            long lastInstallTime = SharedPreferenceManager.getLong("config", "lastInstallTime", 0L);
            long now = System.currentTimeMillis();
            // 24*60*60*1000 is 86,400,000 ms; a resume 23 hours after install gives 82,800,000, so
            // nothing is shown and the flag stays unset for a later resume. A missing
            // lastInstallTime defaults to 0, which passes the check.
            if (now - lastInstallTime >= 24 * 60 * 60 * 1000) {
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                dialogBuilder.setMessage(getString(R.string.app_score_content));
                dialogBuilder.setPositiveButton(getString(R.string.app_score_pos_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getActivity is checked below because the click can arrive after the
                        // fragment is detached.
                        HashMap<String, String> params = new HashMap<>();
                        //去评分
                        if (getActivity() != null) {
                            UpdateUtil.openAppStore(getActivity().getPackageName());
                        }
                        params.put("option", "comment");
                        DataTrackerManager.getInstance().reportEvent("comment_alert", params);
                    }
                });
                dialogBuilder.setNegativeButton(getString(R.string.app_score_neg_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, String> params = new HashMap<>();
                        //反馈
                        FeedbackAPI.openFeedbackActivity();
                        params.put("option", "feedback");
                        DataTrackerManager.getInstance().reportEvent("comment_alert", params);
                    }
                });
                // A back press or an outside touch cancels the dialog, and that is reported as the
                // "cancel" option.
                dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        HashMap<String, String> params = new HashMap<>();
                        //取消
                        params.put("option", "cancel");
                        DataTrackerManager.getInstance().reportEvent("comment_alert", params);

                    }
                });
                final AlertDialog dialog = dialogBuilder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // Button colors are set in onShow because getButton returns null before the dialog
                // is shown.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog1) {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_ff7a26));
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_a1a1a1));

                    }
                });
                dialog.show();

                // The flag is written right after show, so the dialog appears once however the
                // user answers.
                SharedPreferenceManager.putBoolean("config", "didShowScoreDialog", true);

                return true;
            }
        }
        return false;
    }

    /**
     * Shows the share guide when the presenter says this is the first set today and this
     * resource's path equals the stored applyVideoPath, then clears that flag through the
     * presenter. The return value is ignored by onResume.
     */
    private boolean checkAppliedVideo() {
        String applyVideoPath = SharedPreferenceManager.getString("config", "applyVideoPath", "");
        boolean shouldShowGuide = ((LocalPreviewPresenter)presenter).isFirstSetToday() && videoResource.getVideoPath().equals(applyVideoPath);
        if (shouldShowGuide) {
            showShareGuide();
            ((LocalPreviewPresenter)presenter).saveFirstSetToday(false);
            return true;
        }
        return false;
    }

    @Override
    protected void onNetChanged(int newState) {

    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    /**
     * Shows the set-wallpaper failure dialog; isAdded guards getResources, which throws on a
     * detached fragment. On Smartisan the confirm button opens system settings and the other
     * button opens feedback. Elsewhere confirm opens feedback and the other button dismisses. Each
     * path adds its choice to the caller's params map and reports setscreen_fail.
     */
    @Override
    public void showPreviewParams(final HashMap<String, String> params) {
        if (isAdded()) {
            final boolean isSmartisan = PhoneModelUtil.isSmartisan();
            // 如果是锤子设备，那么显示的是会跳转到系统设置
            final String okMsg = getResources().getString(isSmartisan ? R.string.go_to_settings_btn : R.string.I_know_btn);
            final String title = getResources().getString(isSmartisan ? R.string.set_wallpaper_failure_title_smartisan : R.string.set_wallpaper_failure_title);
            final String content = getResources().getString(isSmartisan ? R.string.set_wallpaper_failure_content_smartisan : R.string.set_wallpaper_failure_content);
            DialogUtil.showConfirmDialog(getActivity(), title, content, okMsg, new DialogUtil.DialogCallBack() {
                @Override
                public void onDialogResult(DialogInterface dialogInterface, boolean okClick) {
                    if (isSmartisan) {
                        if (okClick) {
                            // The report is sent before startActivity, so it still goes out if no
                            // activity handles the settings action and the exception is only
                            // printed.
                            try {
                                params.put("choice", "setting");
                                DataTrackerManager.getInstance().reportEvent("setscreen_fail", params);
                                Intent intent = new Intent("android.settings.SETTINGS");
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            params.put("choice", "feedback");
                            DataTrackerManager.getInstance().reportEvent("setscreen_fail", params);
                            FeedbackAPI.openFeedbackActivity();
                        }
                    } else {
                        if (okClick) {
                            //反馈
                            params.put("choice", "feedback");
                            DataTrackerManager.getInstance().reportEvent("setscreen_fail", params);
                            FeedbackAPI.openFeedbackActivity();
                        } else {
                            //取消按钮
                            params.put("choice", "cancel");
                            DataTrackerManager.getInstance().reportEvent("setscreen_fail", params);
                            dialogInterface.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * The null checks let this run after the views are unbound; isShare true records a tap on the
     * share button, and false a tap on the guide or its mask.
     */
    public void onShareFinished(boolean isShare) {
        if (shareGuide != null) {
            shareGuide.setVisibility(View.GONE);
        }
        if (shareGuideMask != null) {
            shareGuideMask.setVisibility(View.GONE);
        }
        if (shareButton != null) {
            shareButton.setImageResource(R.drawable.share);
        }
        reportShareResult(isShare ? "share" : "other");
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected View getLoadingTargetView() {
        return loadingContainer;
    }

    @Override
    protected void initView() {
        if (videoResource != null) {
            String applyVideoPath = SharedPreferenceManager.getString("config", "applyVideoPath", "");
            // Id -1 marks a video picked from the album, matching the "localAlbum" source used
            // when setting the wallpaper. Such videos, and the one whose file path equals the
            // applied path, cannot be deleted, and only deletable ones get their title set.
            if (videoResource.getId() == -1 || applyVideoPath.equals(PathUtil.getVideoFilePath(videoResource.getId()))) {
                deleteButton.setVisibility(View.GONE);
            } else {
                titleView.setText(videoResource.getTitle());
                deleteButton.setVisibility(View.VISIBLE);
            }
            // Edit mode skips the tap and starts the wallpaper flow immediately.
            if (fixMode) {
                onSetWallpaperButtonClicked();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_preview;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Every result is forwarded, whatever resultCode is; the presenter receives requestCode plus
     * the resource path and its id as a string, not the data Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((LocalPreviewPresenter)presenter).setWallpaperFromActivity(getActivity(), requestCode, videoType, videoResource.getVideoPath(), "" + videoResource.getId());
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.back_button)
    protected void onBackButtonClicked() {
        getActivity().finish();
    }

    @OnClick(R.id.delete_button)
    protected void onDeleteButtonClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // videoType 2 uses the wallpaper confirmation text, and any other value uses the video
        // text.
        builder.setTitle(videoType == 2 ? R.string.delete_wallpaper_confirm: R.string.delete_video_confirm)
                .setNegativeButton(R.string.delete_wallpaper_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("device", android.os.Build.MODEL);
                        DataTrackerManager.getInstance().reportEvent("localpreview_deletecheck", params);
                        // onDeleteStart runs before the presenter deletes, so subclasses can react
                        // first.
                        onDeleteStart();
                        ((LocalPreviewPresenter)presenter).deleteResource(videoResource);
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Empty hook for subclasses.
     */
    protected void onDeleteStart() {}

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the fields keep their defaults and videoResource stays null, in which
        // case initView skips its work.
        Bundle args = getArguments();
        if (args != null) {
            videoType = args.getInt("videoType");
            fixMode = args.getBoolean("fixMode");
            videoResource = (VideoResource) args.getSerializable("videoResource");
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Runs after onViewCreated, so saved values replace those just read from the arguments;
        // fixMode is not restored here.
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            videoResource = (VideoResource) savedInstanceState.getSerializable("videoResource");
            videoType = savedInstanceState.getInt("videoType");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("videoResource", videoResource);
        outState.putInt("videoType", videoType);
    }

    @Override
    protected void onPageVisible() {

    }

    @Override
    protected void onNetConnected() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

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
        // Drops the pending delayed wallpaper call so it cannot run after the fragment is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @OnClick(R.id.set_wallpaper_button)
    protected void onSetWallpaperButtonClicked() {
        // Id -1 reports the source as "localAlbum" and any other id as "local_downloaded"; the
        // page is always "localList".
        String reportSource = (videoResource.getId() == -1) ? "localAlbum" : "local_downloaded";
        ((LocalPreviewPresenter)presenter).onSetWallpaperClick(this, videoType, videoResource.getVideoPath(), "" + videoResource.getId(), videoResource.getReportAttr(), reportSource, "localList");
    }

    public boolean isShareGuideShowing() {
        return shareGuide != null && shareGuide.getVisibility() == View.VISIBLE;
    }
    @OnClick(R.id.share_button)
    protected void onShareButtonClick() {
        // Tapping share while the guide is up closes it and reports "share" before opening the
        // dialog; the cast requires the host activity to be a ShareActivity.
        if (isShareGuideShowing()) {
            onShareFinished(true);
        }
        ((ShareActivity)getActivity()).showShareDialog("local_label");
    }

    /**
     * Tapping the guide or its mask closes it and reports "other".
     */
    @OnClick({R.id.share_guide_mask, R.id.share_guide})
    protected void onSharedGuideClick() {
        onShareFinished(false);
    }

    /**
     * Swaps the share icon to the guide icon; onShareFinished restores the normal one.
     */
    public void showShareGuide() {
        shareGuide.setVisibility(View.VISIBLE);
        shareGuideMask.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.drawable.share_guide_icon);
    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    /**
     * After 1500 ms the presenter sets the wallpaper, and the loading hint and mask are removed
     * only after that call returns.
     */
    @Override
    public void showLoading() {
        if (handler == null) {
            handler = new Handler();
        }
        maskView.setVisibility(View.VISIBLE);
        showLoading(getString(R.string.set_wallpaper_hint));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LocalPreviewPresenter)presenter).setWallpaperFromFragment(BaseLocalPreviewFragment.this, videoType, videoResource.getVideoPath(), "" + videoResource.getId());
                dismissLoading();
                maskView.setVisibility(View.GONE);
            }
        }, 1500);

    }

    /**
     * Reports fixMode as edit mode.
     */
    @Override
    public boolean isEditMode() {
        return fixMode;
    }

    /**
     * Every presenter cast in this class relies on this return type.
     */
    @Override
    public LocalPreviewPresenter createPresenter() {
        return new LocalPreviewPresenter();
    }
}
