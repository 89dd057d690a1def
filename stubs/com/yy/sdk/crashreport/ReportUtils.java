/*
 * Stand-in for the crash report SDK's ReportUtils (com.yy.sdk.crashreport), which can't be had:
 * the app id and dump directory set by CrashReport.init, and each report's data text (JSON).
 */
package com.yy.sdk.crashreport;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;

public class ReportUtils {

    private static String sAppId = "";
    private static String sDumpDirectory;

    static void init(Context context, String appId) {
        sAppId = appId == null ? "" : appId;
        File dir = new File(context.getFilesDir(), "crashreport");
        dir.mkdirs();
        sDumpDirectory = dir.getAbsolutePath() + File.separator;
    }

    public static String getAppId() {
        return sAppId;
    }

    /**
     * Ends with a separator. Before init it is the runtime's temporary folder.
     */
    public static String getDumpDirectory() {
        if (sDumpDirectory == null) {
            return System.getProperty("java.io.tmpdir") + File.separator;
        }
        return sDumpDirectory;
    }

    /**
     * The report's data: its id, category, time, message and type, the app id and the extra info
     * set with CrashReport.setExtInfo.
     */
    public static String getNyyData(String crashId, String category, long time, String message, int type) {
        JSONObject data = new JSONObject();
        try {
            data.put("crashId", crashId);
            data.put("category", category);
            data.put("time", time);
            data.put("message", message);
            data.put("type", type);
            data.put("appId", sAppId);
            JSONObject ext = new JSONObject();
            for (Map.Entry<String, String> entry : CrashReport.getExtInfo().entrySet()) {
                ext.put(entry.getKey(), entry.getValue());
            }
            data.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }
}
