/*
 * Stand-in for the statistics SDK's DeviceProxy (com.yy.hiidostatis), which can't be had: the
 * device id record (a random id made on first use and kept in the SDK's preferences) and the
 * external storage permission.
 */
package com.yy.hiidostatis.inner.util.hdid;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

public class DeviceProxy {

    private static final String FILE = "hiido_device";

    /** 1 when the id was already kept before this call, 0 when it was made now. */
    public static int getType(Context context) {
        boolean kept = prefs(context).contains("id");
        ensureId(context);
        return kept ? 1 : 0;
    }

    /** Where the id is kept. */
    public static String getHFrom(Context context) {
        ensureId(context);
        return "pref:" + FILE;
    }

    /** When the id was made, in ms. */
    public static long getCreateTime(Context context) {
        ensureId(context);
        return prefs(context).getLong("created", 0);
    }

    public static int getSdPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }

    private static synchronized void ensureId(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("id")) {
            prefs.edit().putString("id", UUID.randomUUID().toString())
                    .putLong("created", System.currentTimeMillis()).commit();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
