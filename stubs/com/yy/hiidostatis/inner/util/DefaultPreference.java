/*
 * Stand-in for the statistics SDK's DefaultPreference (com.yy.hiidostatis), which can't be had:
 * the SDK's own preferences file.
 */
package com.yy.hiidostatis.inner.util;

import android.content.Context;

public class DefaultPreference {

    private static final DefaultPreference PREFERENCE = new DefaultPreference();
    private static final String FILE = "hiido_statis";

    public static DefaultPreference getPreference() {
        return PREFERENCE;
    }

    public String getPrefString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public void setPrefString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
