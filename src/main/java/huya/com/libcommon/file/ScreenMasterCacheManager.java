package huya.com.libcommon.file;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small string cache whose entries expire: each value is kept with the time it stops being valid.
 */
public class ScreenMasterCacheManager {

    private static final String FILE_NAME = "screen_master_cache";
    private static final String EXPIRY_SUFFIX = "#expiry";

    private static volatile ScreenMasterCacheManager instance;

    private final SharedPreferences preferences;

    private ScreenMasterCacheManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static ScreenMasterCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ScreenMasterCacheManager.class) {
                if (instance == null) {
                    instance = new ScreenMasterCacheManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Keeps value under key for the given number of seconds.
     */
    public void putString(String key, String value, int seconds) {
        preferences.edit()
                .putString(key, value)
                .putLong(key + EXPIRY_SUFFIX, System.currentTimeMillis() + seconds * 1000L)
                .commit();
    }

    /**
     * @return the value, or null when there is none or it has expired (it is then removed)
     */
    public String getString(String key) {
        long expiry = preferences.getLong(key + EXPIRY_SUFFIX, 0);
        if (System.currentTimeMillis() >= expiry) {
            preferences.edit().remove(key).remove(key + EXPIRY_SUFFIX).commit();
            return null;
        }
        return preferences.getString(key, null);
    }
}
