/*
 * Stand-in for the statistics SDK's logger L (com.yy.hiidostatis), which can't be had: writes to
 * the Android log under the tag HiidoStatis; the *On forms are the ones always shown.
 */
package com.yy.hiidostatis.inner.util.log;

import android.util.Log;

public class L {

    private static final String TAG = "HiidoStatis";

    public static void brief(String format, Object... args) {
        Log.i(TAG, text(null, format, args));
    }

    public static void debug(Object who, String format, Object... args) {
        Log.d(TAG, text(who, format, args));
    }

    public static void info(Object who, String format, Object... args) {
        Log.i(TAG, text(who, format, args));
    }

    public static void infoOn(Object who, String format, Object... args) {
        Log.i(TAG, text(who, format, args));
    }

    public static void warn(Object who, String format, Object... args) {
        Log.w(TAG, text(who, format, args));
    }

    public static void warnOn(Object who, String format, Object... args) {
        Log.w(TAG, text(who, format, args));
    }

    public static void error(Object who, String format, Object... args) {
        Log.e(TAG, text(who, format, args));
    }

    public static void errorOn(Object who, String format, Object... args) {
        Log.e(TAG, text(who, format, args));
    }

    private static String text(Object who, String format, Object... args) {
        String message;
        try {
            message = args == null || args.length == 0 ? format : String.format(format, args);
        } catch (Exception e) {
            message = format;
        }
        if (who == null) {
            return message;
        }
        String name = who instanceof Class ? ((Class<?>) who).getSimpleName() : who.getClass().getSimpleName();
        return name + ": " + message;
    }
}
