/*
 * Sets up the app in each of its processes. Every process records its start time and starts crash
 * reporting tagged with its process name. Only the process whose name equals the package name goes
 * on to download splash and channel config, cap download bandwidth, and set up feedback, the video
 * directory and the QQ, WeChat and Weibo SDKs. That process then reports an event when the device
 * cannot play live wallpapers. getInstance works from attachBaseContext on, which runs before
 * onCreate.
 */
package huya.com.screenmaster;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.yy.sdk.crashreport.CrashReport;
import com.yysec.shell.StartLoad;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.http.download.DownloadManager;
import huya.com.screenmaster.home.util.SplashConfigManager;
import huya.com.screenmaster.setting.utils.ChannelManager;
import huya.com.screenmaster.setting.utils.FeedBackManager;
import huya.com.screenmaster.thirdplatform.sina.WeiboSDK;
import huya.com.screenmaster.thirdplatform.tencent.QQSDK;
import huya.com.screenmaster.thirdplatform.tencent.WeChatSDK;
import huya.com.screenmaster.util.HardwareUtil;
import huya.com.screenmaster.util.PathUtil;

import java.util.HashMap;
import java.util.List;

public class ScreenMasterApplication extends CommonApplication {

    private static long startTime = 0;

    /**
     * Scans the running app processes for the given pid and returns its name, or null when the
     * list is null or no entry matches.
     */
    private String getProcessName(int pid) {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo procInfo : appProcesses) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        }
        return null;
    }
    /**
     * The process name goes into the crash report's extra info, so reports from the main and other
     * processes can be told apart.
     */
    private void initCrashReport(String name) {
        String appId = getString(R.string.crash_report_id);
        CrashReport.init(getApplicationContext(), appId);
        HashMap<String,String> ext = new HashMap<>();
        ext.put("process",name);
        CrashReport.setExtInfo(ext);
    }

    private static ScreenMasterApplication instance;

    /**
     * The application, set as soon as its base context is attached.
     */
    public static ScreenMasterApplication getInstance() {
        return instance;
    }

    public static long getStartTime() {
        return startTime;
    }
    private boolean isMainProcess() {
        String name = getProcessName(android.os.Process.myPid());
        // A null name, from a failed lookup, counts as not main, so onCreate takes the "remote"
        // path.
        return name != null && name.equals(getPackageName());
    }
    private void initThirdPartySdks() {
        QQSDK.INSTANCE.initialize(this);
        WeChatSDK.INSTANCE.initialize(this);
        WeiboSDK.INSTANCE.initialize(this);
    }

    private void checkDeviceSupport() {
        try {
            // Each missing feature adds a token to the reason. For example, both missing gives
            // "OpenGLNotSupport,RotationSensorNotSupport".
            if (!HardwareUtil.canPlayLiveWallpaper()) {
                StringBuilder reason = new StringBuilder();
                if (!HardwareUtil.supportsOpenGlEs2()) {
                    reason.append("OpenGLNotSupport");
                }
                if (!HardwareUtil.hasRotationSensor()) {
                    reason.append(',').append("RotationSensorNotSupport");
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("reason", reason.toString());
                map.put("device", Build.MODEL);
                DataTrackerManager.getInstance().reportEvent("full_notsupport", map);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        StartLoad.load(this);
        // Assigned here rather than in onCreate, so code running during startup can already reach
        // the application.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Recorded in every process, before the process check.
        startTime = System.currentTimeMillis();
        // Other processes stop after crash reporting and skip all the remaining setup.
        if (!isMainProcess()) {
            initCrashReport("remote");
            return;
        } else {
            initCrashReport("main");
        }
        SplashConfigManager.getInstance().downloadConfig(this);
        ChannelManager.getInstance().downloadChannelConfig(this);
        // 5 * 1024 * 1024 is 5,242,880, in whatever unit setBandWidthLimit takes.
        DownloadManager.INSTANCE.setBandWidthLimit(5 * 1024 * 1024);
        FeedBackManager.initFeedback(this);
        PathUtil.ensureVideoDir();
        initThirdPartySdks();
        checkDeviceSupport();
    }

}
