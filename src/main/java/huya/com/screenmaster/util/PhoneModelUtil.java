package huya.com.screenmaster.util;

import android.os.Build;

public class PhoneModelUtil {

    /**
     * Smartisan phones turn live wallpapers on in their launcher settings, not the system ones.
     */
    public static boolean isSmartisan() {
        return "smartisan".equalsIgnoreCase(Build.MANUFACTURER) || "smartisan".equalsIgnoreCase(Build.BRAND);
    }
}
