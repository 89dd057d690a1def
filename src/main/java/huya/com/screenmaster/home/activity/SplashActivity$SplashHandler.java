/*
 * Decides where the splash screen goes once its delayed message arrives. It holds the activity
 * only weakly, so a pending message does not keep the activity alive. It reads the splash config
 * and, for message 100, starts either OnlinePreviewActivity with the config's video or
 * HomeActivity. It reports which way it went.
 */
package huya.com.screenmaster.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.screenmaster.home.bean.SplashConfigBean;
import huya.com.screenmaster.home.util.HomeConstant;
import huya.com.screenmaster.home.util.HomeUtil;
import huya.com.screenmaster.home.util.SplashConfigManager;
import huya.com.screenmaster.preview.activity.OnlinePreviewActivity;
import huya.com.screenmaster.util.PathUtil;
import huya.com.screenmaster.util.Point;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class SplashActivity$SplashHandler extends Handler {
    WeakReference<SplashActivity> activityRef;

    public SplashActivity$SplashHandler(SplashActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        HashMap<String, String> param = new HashMap<>();
        int now = msg.what;
        // Null once the activity has been collected. The config is then never read, so a missing
        // activity cannot fail on it.
        SplashActivity activity = this.activityRef.get();
        String[] showTimes = null;
        SplashConfigBean onlineVideoConfig = SplashConfigManager.getInstance().getConfig();
        boolean isNew = false;
        if (activity != null) {
            showTimes = HomeUtil.splitCommaList(onlineVideoConfig.getShowTime());
            // isNew becomes true only when the config requires it and the image disk cache
            // directory holds files. In every other case the newUser flag is set and a first start
            // is recorded.
            if (onlineVideoConfig.isRequiredFirst()) {
                String imageCacheDir = CommonApplication.getContext().getCacheDir().getAbsolutePath() + File.separator + HomeConstant.imageDiskCache;
                isNew = PathUtil.hasFiles(imageCacheDir);
            }
        }
        if (!isNew) {
            SharedPreferenceManager.putBoolean(HomeConstant.newUserFile, HomeConstant.newUser, true);
            HomeUtil.recordFirstStart();
        }
        // The online preview needs a live activity whose isShowToday accepts today against the
        // config's show times.
        boolean isOnline = activity != null && activity.isShowToday(showTimes);
        // With the activity gone nothing starts; only a "false" result is reported.
        if (activity == null) {
            if (isOnline && !isNew) {
                param.put("result", "false");
                DataTrackerManager.getInstance().reportEvent(HomeConstant.startOnline, param);
            } else {
                param.put("result", "false");
                DataTrackerManager.getInstance().reportEvent(HomeConstant.startHome, param);
            }
        } else if (now == 100) {
            Intent intent = new Intent();
            if (isOnline && !isNew) {
                intent.setClass(activity, OnlinePreviewActivity.class);
                HomeUtil.recordFirstStart();
                Bundle bundle = new Bundle();
                // Not launched from a grid cell, so the location is (0,0) rather than a 1-based
                // column and row.
                Point location = new Point(0, 0);
                bundle.putInt("resourceId", onlineVideoConfig.getId());
                bundle.putInt("type", onlineVideoConfig.getVideoType());
                bundle.putSerializable("location", location);
                bundle.putString("downloadUrl", onlineVideoConfig.getPreviewDownloadAddress());
                bundle.putString("previewVideoUrl", onlineVideoConfig.getPreviewAddress());
                bundle.putString("coverImageUrl", onlineVideoConfig.getPreviewCoverImage());
                bundle.putString("from", HomeConstant.splashSource);
                intent.putExtras(bundle);
                param.put("result", "true");
                param.put("type", "" + onlineVideoConfig.getVideoType());
                DataTrackerManager.getInstance().reportEvent(HomeConstant.startOnline, param);
            } else {
                intent.setClass(activity, HomeActivity.class);
                param.put("result", "true");
                param.put("type", "" + onlineVideoConfig.getVideoType());
                DataTrackerManager.getInstance().reportEvent(HomeConstant.startHome, param);
            }
            activity.startActivity(intent);
            // isShowToday requires firstUser to be true, so once this runs the online video is not
            // chosen on later launches.
            SharedPreferenceManager.putBoolean(HomeConstant.splashFile, HomeConstant.firstUser, false);
            // Finishing removes the splash from the back stack, so back does not return to it.
            activity.finish();
        }
    }
}
