/*
 * Static helpers that read and write Android SharedPreferences, opening the named file in private
 * mode on each call through the application context from CommonApplication. Every write uses
 * commit, which saves synchronously on the calling thread, and its boolean result is discarded.
 */
package huya.com.libcommon.file;

import android.content.Context;

import huya.com.libcommon.CommonApplication;

public class SharedPreferenceManager {
    /**
     * This is null until CommonApplication.onCreate has run, so any helper called before then
     * throws a NullPointerException.
     */
    private static Context getContext() {
        return CommonApplication.getContext();
    }


    public static void clearPreferences(String fileName) {
        getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .edit().clear().commit();
    }

    public static void removePreference(String fileName, String key) {
        getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .edit().remove(key).commit();
    }


    public static void putInt(String fileName, String key, int value) {
        getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .edit().putInt(key, value).commit();
    }


    public static void putLong(String fileName, String key, long value) {
        getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .edit().putLong(key, value).commit();

    }
    /**
     * The boxed Boolean is unboxed for the editor, so a null value throws NullPointerException; a
     * null default in getBoolean behaves the same way.
     */
    public static void putBoolean(String file, String key, Boolean value) {
        getContext().getSharedPreferences(file, Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).commit();

    }

    public static void putString(String fileName, String key, String value) {
        getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();

    }

    /**
     * Each getter returns the default when the key is missing, while a key stored with another
     * type makes the Android getter throw ClassCastException.
     */
    public static int getInt(String fileName, String key, int defaultValue) {
        return getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
    public static long getLong(String fileName, String key, long defaultValue) {
        return getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }
    public static String getString(String fileName, String key, String defaultValue) {
        return getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
    public static boolean getBoolean(String fileName, String key, Boolean defaultValue) {
        return getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

}
