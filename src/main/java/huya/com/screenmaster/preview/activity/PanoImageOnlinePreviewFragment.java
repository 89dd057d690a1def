/*
 * Shows an online preview of a panorama image wallpaper. Once the resource file is on the device
 * it is loaded into the draggable panorama view at a start rotation, and analytics events are
 * reported at view, download start, download success and teardown. Control arrives either through
 * setupPanoView, which loads at once when the resource is already downloaded and otherwise shows
 * loading, or later through onDownloadSuccess; onDetailLoaded starts the download when needed.
 * Both paths go through loadPanoImage, which switches on angle tracking. The rotation listener
 * then widens the min and max angle fields, and onDestroy turns them into ranges measured from the
 * start rotation.
 */
package huya.com.screenmaster.preview.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.screenmaster.R;
import huya.com.screenmaster.pano.PanoImageView;
import huya.com.screenmaster.persistence.bean.VideoResource;
import huya.com.screenmaster.preview.bean.PreviewDetailBean;
import huya.com.screenmaster.preview.presenter.OnlinePreviewPresenter;
import huya.com.screenmaster.util.FormatUtil;
import huya.com.screenmaster.util.PathUtil;
import huya.com.screenmaster.util.Point;
import huya.com.screenmaster.widget.PanoGuideView;

import java.util.HashMap;

/**
 * 全景图壁纸在线预览类
 */
public class PanoImageOnlinePreviewFragment extends BaseOnlinePreviewFragment {

    /**
     * Filled in by the matching view binding class; the field is null before binding and again
     * after unbind.
     */
    @BindView(R.id.panoImageView)
    PanoImageView panoImageView;

    @BindView(R.id.panoGuideView)
    PanoGuideView panoGuideView;

    /**
     * Start values sit at the opposite extremes so the first tracked angle replaces both min and
     * max; a first angle of 12 gives min 12 and max 12.
     */
    int minAngleX = Integer.MAX_VALUE;
    int maxAngleX = Integer.MIN_VALUE;
    int minAngleY = Integer.MAX_VALUE;
    int maxAngleY = Integer.MIN_VALUE;

    /**
     * Start rotation in whole degrees, set in loadPanoImage and used by onDestroy as the reference
     * point for the ranges; it stays 0 when neither the detail bean nor a downloaded resource
     * record supplies one.
     */
    private int rotationX = 0;
    private int rotationY = 0;

    /**
     * Set only in loadPanoImage, so rotation callbacks before the image is loaded are ignored and
     * onDestroy reports zero ranges.
     */
    boolean trackingAngles = false;

    /**
     * Packs the arguments through the inherited createArguments, passing the fixed first value
     * together with the resource id, source, cover image, addresses and coordinate.
     */
    public static PanoImageOnlinePreviewFragment newInstance(int id, String from, String coverImage,
                                                             String resourceAddress, String resourceZipAddress, Point coordinate) {
        PanoImageOnlinePreviewFragment fragment = new PanoImageOnlinePreviewFragment();
        Bundle bundle = createArguments(2, id, from,
                coverImage, resourceAddress, resourceZipAddress, coordinate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDownloadSuccess() {
        // Reports the success event, then loads the panorama from the local file and starts the
        // guide view.
        super.onDownloadSuccess();
        DataTrackerManager.getInstance().reportEvent("full_olpre_download_success", null);
        loadPanoImage();
        panoGuideView.playPanorama(2);
    }

    @Override
    protected void reportDownloadStart() {
        // The label is the comma-joined attribute names from detailBean.getReportAttr, so
        // detailBean must already be set when a download starts.
        super.reportDownloadStart();
        HashMap<String, String> attr = new HashMap<>();
        attr.put("from", from);
        attr.put("label", detailBean.getReportAttr());
        DataTrackerManager.getInstance().reportEvent("full_olpre_download", attr);
    }

    @Override
    public void loadPanoImage(){
        super.loadPanoImage();
        // The file path is derived from resourceId alone, and both callers here run this only once
        // the resource is downloaded.
        panoImageView.setImageFilePath(PathUtil.getVideoFilePath(resourceId));
        // The start rotation prefers the loaded detail bean; without it the saved values of the
        // downloaded resource record are used, and if that record is missing too the previous
        // values stay.
        if(detailBean != null){
            rotationX = detailBean.getCoordinateX();
            rotationY = detailBean.getCoordinateY();
        }else{
            VideoResource videoResource = ((OnlinePreviewPresenter)presenter).getDownloadedResource(resourceId);
            if(videoResource != null){
                rotationX = videoResource.getPanoRotationX();
                rotationY = videoResource.getPanoRotationY();
            }
        }
        // Tracking is switched on before the start rotation is applied, so a rotation the view
        // reports for it counts as a tracked angle.
        trackingAngles = true;
        panoImageView.setPanoRotation(rotationX, rotationY);
        onResourceReady();
        previewAnimator.start();
        panoImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDetailLoaded(PreviewDetailBean bean){
        super.onDetailLoaded(bean);
        //如果还没下载，就直接开始下载
        if (!((OnlinePreviewPresenter)presenter).isDownloaded(resourceId)) {
            // Clicking the download button from code sends an undownloaded resource down the same
            // path as a user tap as soon as its detail arrives.
            downloadButton.onClick(downloadButton);
        }
        //上报加载成功事件
        HashMap<String, String> attr = new HashMap<>();
        attr.put("from",from);
        attr.put("label", bean.getReportAttr());
        DataTrackerManager.getInstance().reportEvent("full_olpre_view", attr);
    }

    @Override
    protected void setupPanoView() {
        super.setupPanoView();

        //如果已存在则直接加载
        if(((OnlinePreviewPresenter)presenter).isDownloaded(resourceId)) {
            panoGuideView.playPanorama(2);
            loadPanoImage();
        }else{
            // Without the file only loading is shown; the image is then loaded from
            // onDownloadSuccess.
            showLoading("");
        }
        panoImageView.setDragEnable(true);

        // The listener records the extremes of every reported rotation while trackingAngles is
        // set.
        panoImageView.setImageListener(new PanoImageView.PanoImageListener() {
            @Override
            public void onRotationChanged(float degreesX, float degreesY) {
                if(trackingAngles){
                    // The cast truncates toward zero, so 12.9 becomes 12 and -12.9 becomes -12.
                    int angleX = (int)degreesX;
                    int angleY = (int)degreesY;

                    minAngleX = Math.min(minAngleX, angleX);
                    maxAngleX = Math.max(maxAngleX, angleX);
                    minAngleY = Math.min(minAngleY, angleY);
                    maxAngleY = Math.max(maxAngleY, angleY);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_preview_pano_image_layout;
    }

    @Override
    public void onDestroy() {

        // The range is the distance from the start to each extreme, added together. With
        // rotationX=10, min=-20 and max=40 it is 30+30=60. If the user only turned one way
        // (min=15, max=40), abs still gives 5+30=35. Before the image has loaded no angle was
        // tracked (min and max keep their start values) and both ranges are 0.
        int rangeXLeft = Math.abs(minAngleX - rotationX);
        int rangeXRight = Math.abs(maxAngleX - rotationX);
        int rangeX = trackingAngles ? rangeXLeft + rangeXRight : 0;

        int rangeYTop = Math.abs(minAngleY - rotationY);
        int rangeYBottom = Math.abs(maxAngleY - rotationY);
        int rangeY = trackingAngles ? rangeYTop + rangeYBottom : 0;

        HashMap<String, String> attr = new HashMap<>();
        // Both ranges go through FormatUtil.formatRange with the same bounds, 30 and
        // Integer.MAX_VALUE, and are reported as strings.
        attr.put("angleX",FormatUtil.formatRange(rangeX, 30, Integer.MAX_VALUE));
        attr.put("angleY",FormatUtil.formatRange(rangeY, 30, Integer.MAX_VALUE));
        DataTrackerManager.getInstance().reportEvent("full_olpre_angle", attr);

        // The angle event is sent before the base teardown, while the fields still hold this
        // session's values; the guide view is then stopped if it was bound.
        super.onDestroy();
        if (panoGuideView != null) {
            panoGuideView.stopPanorama();
        }
    }

    @Override
    public void onPause()
    {
        // The panorama view is paused before the base class runs, mirroring onResume, where it
        // resumes after the base class.
        if (panoImageView != null) {
            panoImageView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (panoImageView != null) {
            panoImageView.onResume();
        }
    }

    @Override
    public boolean showControlHintIfNeeded() {
        // Returns true at once when the hint was already shown. The first time it shows the dialog
        // and returns false, and setWallpaper then runs from whichever button is pressed.
        boolean didShowHint = SharedPreferenceManager.getBoolean("config", "didShowPanoWallpaperControlHint", false);
        if (!didShowHint) {
            // The flag is saved before the dialog appears, so the hint is offered only once even
            // if the fragment goes away before a choice is made.
            SharedPreferenceManager.putBoolean("config", "didShowPanoWallpaperControlHint", true);


            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.wallpaper_setting_msg_ask_pano_control);
            builder.setPositiveButton(R.string.wallpaper_setting_ask_pano_control_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HashMap<String, String> attr = new HashMap<>();
                    attr.put("choice", "control");
                    DataTrackerManager.getInstance().reportEvent("full_setscreen_control", attr);
                    // The choice is stored as the boolean "pano_touch" in the "setting"
                    // preferences before the wallpaper is set.
                    SharedPreferenceManager.putBoolean("setting", "pano_touch", true);
                    setWallpaper();
                }
            });
            builder.setNegativeButton(R.string.wallpaper_setting_ask_pano_control_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HashMap<String, String> attr = new HashMap<>();
                    attr.put("choice","not_control");
                    DataTrackerManager.getInstance().reportEvent("full_setscreen_control", attr);
                    SharedPreferenceManager.putBoolean("setting", "pano_touch", false);
                    setWallpaper();
                }
            });
            final AlertDialog dialog = builder.create();
            // Neither back nor an outside tap can close the dialog, so one of the two buttons runs
            // and setWallpaper is reached.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dlg) {
                    // The buttons are styled in the show listener because AlertDialog only returns
                    // them from getButton once the dialog has been created.
                    final Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setTextColor(getResources().getColor(R.color.text_color_badge));
                    final Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    negativeButton.setTextColor(getResources().getColor(R.color.text_color_button));
                }
            });
            dialog.show();
            return false;
        }
        return true;
    }
}
