/*
 * Stand-in for the statistics SDK's entry point HiidoSDK (com.yy.hiidostatis), which can't be had.
 * It drives the first commit's StatisAPI: the launch sets the app's identity and reports the run,
 * events go through StatisAPI's event reports, and a page is reported once it is left (on the next
 * resume, as REPORT_ON_FUTURE_RESUME says). StatisAPI's reports end in GeneralStatisTool, which
 * keeps them; nothing is sent anywhere.
 */
package com.yy.hiidostatis.api;

import android.app.Activity;
import android.content.Context;

import com.yy.hiidostatis.defs.StatisAPI;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.hiidostatis.inner.util.DefaultPreference;

public class HiidoSDK {

    public enum PageActionReportOption {
        REPORT_ON_FUTURE_RESUME
    }

    private static final HiidoSDK INSTANCE = new HiidoSDK();

    private final StatisAPI statisAPI = new StatisAPI();
    private String currentPage;
    private String leftPage;

    public static HiidoSDK instance() {
        return INSTANCE;
    }

    public synchronized void appStartLaunchWithAppKey(Context context, String appKey, String appId, String from,
                                                      OnStatisListener listener) {
        Context appContext = context.getApplicationContext();
        String ver = null;
        try {
            ver = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        statisAPI.init(appContext, new StatisOption(appKey, appId, from, ver));
        statisAPI.generateSession();
        statisAPI.reportRun(listener == null ? 0 : listener.getCurrentUid());
    }

    /**
     * Reports the page left before this one, then makes this activity the current page (the one
     * that StatisAPI's crash reports name).
     */
    public synchronized void onResume(long uid, Activity activity) {
        if (leftPage != null) {
            statisAPI.reportPage(uid, leftPage);
            leftPage = null;
        }
        currentPage = activity.getClass().getName();
        DefaultPreference.getPreference().setPrefString(activity.getApplicationContext(), "PREF_CPAGE", currentPage);
    }

    public synchronized void onPause(Activity activity, PageActionReportOption option) {
        leftPage = currentPage != null ? currentPage : activity.getClass().getName();
        currentPage = null;
    }

    public void reportTimesEvent(long uid, String eventId) {
        statisAPI.reportTimesEvent(uid, eventId);
    }

    public void reportTimesEvent(long uid, String eventId, String label, Property property) {
        statisAPI.reportTimesEvent(uid, eventId, label, property);
    }

    public void reportCountEvent(long uid, String eventId, double value, String label, Property property) {
        statisAPI.reportCountEvent(uid, eventId, value, label, property);
    }
}
