/*
 * Static helpers for the home screen: a pressed or enabled drawable selector, a mapping from video
 * length to a bucket label, a left drawable for a TextView, comma-list splitting, and a few flags
 * kept in ScreenMasterCacheManager or SharedPreferenceManager. The cache-backed flags (isFirst,
 * first_start_time) are stored as strings with a time argument in seconds, and their getters
 * swallow exceptions and fall back to false or 0. getRangeLabel fills the shared rangeLabels table
 * on first use before findRangeLabel scans it.
 */
package huya.com.screenmaster.home.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.file.ScreenMasterCacheManager;
import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.screenmaster.ScreenMasterApplication;
import huya.com.screenmaster.ipc.client.MainIpcClient;

import java.util.Calendar;
import java.util.Date;

public class HomeUtil {

    /**
     * Filled by getRangeLabel with keys 0 to 6 in order, so findRangeLabel can read it by
     * position; the fill is not synchronized.
     */
    private static SparseArray<String> rangeLabels = new SparseArray();

    /**
     * Passing -1 for either resource leaves that state with a null drawable.
     */
    public static StateListDrawable makeStateDrawable(int enable, int pressed) {
        StateListDrawable selector = new StateListDrawable();
        Drawable pressDrawable = null;
        Drawable enableDrawable = null;
        if (enable != -1) {
            enableDrawable = CommonApplication.getContext().getResources().getDrawable(enable);
        }
        if (pressed != -1) {
            pressDrawable = CommonApplication.getContext().getResources().getDrawable(pressed);
        }
        // StateListDrawable picks the first matching state set, so pressed must come before
        // enabled, and the empty set added last acts as the fallback.
        selector.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        selector.addState(new int[]{android.R.attr.state_enabled}, enableDrawable);
        selector.addState(new int[]{}, enableDrawable);
        return selector;
    }

    /**
     * Example: a length of 12 matches "11-15"; 40, or any negative length, matches no range and
     * ends at "31+".
     */
    public static String getRangeLabel(int videoLength) {
        if (rangeLabels.size() <= 0) {
            rangeLabels.put(0, "0-5");
            rangeLabels.put(1, "6-10");
            rangeLabels.put(2, "11-15");
            rangeLabels.put(3, "16-20");
            rangeLabels.put(4, "21-25");
            rangeLabels.put(5, "26-30");
            rangeLabels.put(6, "31+");
        }

        return findRangeLabel(videoLength);
    }

    /**
     * Any view that is not a TextView is ignored. setCompoundDrawables draws only with bounds set,
     * hence setBounds, which uses intrinsic width but minimum height.
     */
    public static void setTextViewDrawable(View view, @DrawableRes int resourceId) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Drawable drawable = ScreenMasterApplication.getInstance().getResources().getDrawable(resourceId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }


    /**
     * Writes only while isFirst() is false, so a stored "true" is not overwritten before it
     * expires; the value is "true" or "false" with a time argument of 12 * 3600 = 43200 seconds.
     */
    public static void saveFirstFlag(boolean flag) {
        try {
            ScreenMasterCacheManager cacheManager = ScreenMasterCacheManager.getInstance(ScreenMasterApplication.getInstance());
            if (!isFirst()) {
                cacheManager.putString("isFirst", flag + "", 12 * 3600);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for a stored non-empty value other than "false"; a missing entry or any exception
     * gives false.
     */
    public static boolean isFirst() {
        boolean isFirstResult = false;
        try {
            ScreenMasterCacheManager cacheManager = ScreenMasterCacheManager.getInstance(ScreenMasterApplication.getInstance());
            String isFirstFlag = cacheManager.getString("isFirst");

            if (!CommonUtil.isNullOrEmpty(isFirstFlag) && !"false".equals(isFirstFlag)) {
                isFirstResult = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFirstResult;
    }

    /**
     * Returns null, not an empty array, for null or empty input; "a,b," gives two elements because
     * split drops trailing empty strings.
     */
    public static String[] splitCommaList(String commaList) {
        return CommonUtil.isNullOrEmpty(commaList) ? null : commaList.split(",");
    }

    /**
     * Scans in key order and stops at the first label without a dash or whose inclusive range
     * holds videoLength; with an empty table it returns "none".
     */
    @Nullable
    private static String findRangeLabel(int videoLength) {
        String label = "none";
        String[] range;
        for (int i = 0; i < rangeLabels.size(); i++) {
            label = rangeLabels.get(i);
            if (label.indexOf("-") == -1) {
                break;
            } else {
                range = label.split("-");
                int start = Integer.parseInt(range[0]);
                int end = Integer.parseInt(range[1]);
                if (videoLength >= start && videoLength <= end) {
                    break;
                }
            }

        }
        return label;
    }

    /**
     * Stores "1" only when none is present, passing the seconds left until local midnight as the
     * time argument, so a second call on the same day leaves the entry unchanged.
     */
    public static void recordFirstStart() {
        try {
            ScreenMasterCacheManager cacheManager = ScreenMasterCacheManager.getInstance(ScreenMasterApplication.getInstance());
            int firstStartTime = getFirstStartTime();
            if (firstStartTime == 0) {
                cacheManager.putString("first_start_time", "1", secondsUntilMidnight());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the stored string; a missing value or a parse failure yields 0.
     */
    public static int getFirstStartTime() {
        int result = 0;
        try {
            ScreenMasterCacheManager cacheManager = ScreenMasterCacheManager.getInstance(ScreenMasterApplication.getInstance());
            String value = cacheManager.getString("first_start_time");

            if (!CommonUtil.isNullOrEmpty(value)) {
                result = Integer.parseInt(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Example: at 18:30:00, 66600 seconds have passed since midnight, giving 86400 - 66600 =
     * 19800.
     */
    public static int secondsUntilMidnight() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        Date mid = cal.getTime();
        return 24 * 60 * 60 - (int) ((System.currentTimeMillis() - mid.getTime()) / 1000);
    }

    /**
     * Returns true at most once: when the IPC client reports a first wall set and the preference
     * still holds its default true, it flips the preference to false so later calls return false.
     */
    public static boolean checkAndClearFirstSetWall() {
        boolean result = false;
        if (MainIpcClient.getInstance().isFirstSetWall() &&
                SharedPreferenceManager.getBoolean(HomeConstant.wallFile, HomeConstant.firstSetKey, true)) {
            SharedPreferenceManager.putBoolean(HomeConstant.wallFile, HomeConstant.firstSetKey, false);
            result = true;
        }

        return result;
    }

}
