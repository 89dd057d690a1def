package huya.com.libcommon.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class DensityUtil {

    private static DisplayMetrics displayMetrics;

    /**
     * Get the screen width in pixels
     */
    public static int getScreenWidth(Context context) {
        updateMetrics(context);
        return displayMetrics.widthPixels;
    }

    /**
     * Converts dp to pixels
     */
    public static int dpToPx(Context context, float dp) {
        float density = getDensity(context);
        return (int) (dp * density + roundingOffset);
    }

    /**
     * Get the screen height in pixels
     */
    public static int getScreenHeight(Context context) {
        updateMetrics(context);
        return displayMetrics.heightPixels;
    }

    /**
     * Converts pixels to dp
     */
    public static int pxToDp(Context context, float px) {
        float density = getDensity(context);
        return (int) (px / density + roundingOffset);
    }

    /**
     * The logical density of the display. This is a scaling factor for the Density Independent
     * Pixel unit, where one DIP is one pixel on an approximately 160 dpi screen
     */
    public static float getDensity(Context context) {
        updateMetrics(context);
        return displayMetrics.density;
    }

    /**
     * The screen density expressed as dots-per-inch
     */
    public static int getDensityDpi(Context context) {
        updateMetrics(context);
        return displayMetrics.densityDpi;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private static synchronized void updateMetrics(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    private static final float roundingOffset = 0.5f;

}
