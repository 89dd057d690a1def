/*
 * Stand-in for the statistics SDK's CommonFiller (com.yy.hiidostatis), which can't be had: writes
 * the fields that every report carries (act and time, then the app and device).
 */
package com.yy.hiidostatis.inner.implementation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.yy.hiidostatis.api.StatisContent;

import java.util.Locale;

public class CommonFiller {

    public static void fillKey(StatisContent content, String act) {
        content.put("act", act);
        content.put("time", System.currentTimeMillis() / 1000L);
    }

    public static void fillCommonNew(Context context, StatisContent content, String act, String sdkVer) {
        fillKey(content, act);
        content.put("sdkver", sdkVer);
        content.put("pkg", context.getPackageName());
        content.put("os", "Android" + Build.VERSION.RELEASE);
        content.put("model", Build.MODEL);
    }

    public static void fillConcreteInfoNew(Context context, StatisContent content) {
        content.put("lang", Locale.getDefault().toString());
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            content.put("net", info == null ? "none" : info.getTypeName());
        } catch (Exception e) {
            // Without the network state permission the network type is left out.
        }
    }
}
