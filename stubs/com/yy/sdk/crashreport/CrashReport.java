/*
 * Stand-in for the crash report SDK's entry point CrashReport (com.yy.sdk.crashreport), which
 * can't be had. init sets the app id and dump directory, starts the activity history and the first
 * commit's ANR report (stored ANRs handed on again, then detection); the extra info goes into each
 * report's data. The app names no user log, so none is attached.
 */
package com.yy.sdk.crashreport;

import android.app.Application;
import android.content.Context;

import com.yy.sdk.crashreport.anr.ANRReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashReport {

    private static final Map<String, String> sExtInfo = new HashMap<>();
    private static ANRReport sANRReport;

    /**
     * Only the first call in a process counts.
     */
    public static synchronized void init(Context context, String appId) {
        if (sANRReport != null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        ReportUtils.init(appContext, appId);
        if (appContext instanceof Application) {
            ActivityHistory.INSTANCE.init((Application) appContext);
        }
        sANRReport = new ANRReport(appContext);
        sANRReport.start();
    }

    public static synchronized void setExtInfo(Map<String, String> extInfo) {
        sExtInfo.clear();
        if (extInfo != null) {
            sExtInfo.putAll(extInfo);
        }
    }

    static synchronized Map<String, String> getExtInfo() {
        return new HashMap<>(sExtInfo);
    }

    /** "" as there is no user log. */
    public static String getUserLogFile() {
        return "";
    }

    public static List<String> getUserLogList() {
        return new ArrayList<>();
    }

    /** Whether there are user logs to attach: never. */
    public static boolean checkUserLogListNum() {
        return false;
    }
}
