package huya.com.libcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import huya.com.libcommon.BuildConfig;
import huya.com.libcommon.CommonApplication;

import java.io.File;
import java.util.Locale;

/**
 * Device, package and file helpers of the app. The package ones read CommonApplication's context.
 */
public class ScreenMasterUtil {

    /**
     * The IMEI when the phone grants it, else the ANDROID_ID; "" when neither can be read.
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = manager == null ? null : manager.getDeviceId();
        } catch (Exception e) {
            // READ_PHONE_STATE missing or refused (newer systems refuse it to apps)
        }
        if (TextUtils.isEmpty(deviceId)) {
            try {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceId == null ? "" : deviceId;
    }

    private static PackageInfo getPackageInfo() {
        Context context = CommonApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The market channel from the manifest meta-data UMENG_CHANNEL, the build type when absent.
     */
    public static String getChannelName() {
        String channel = CommonUtil.getConfigValue("UMENG_CHANNEL");
        return TextUtils.isEmpty(channel) ? BuildConfig.buildType : channel;
    }

    public static boolean isActivityDestroyed(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= 17 && activity.isDestroyed();
    }

    /**
     * Deletes what the path holds, and the path itself when deleteRoot is set.
     */
    public static void deleteRecursively(String path, boolean deleteRoot) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child.getAbsolutePath(), true);
            }
        }
        if (deleteRoot) {
            file.delete();
        }
    }

    /**
     * Total size of the files under folder, e.g. "0.0B", "512.0KB", "1.5MB".
     */
    public static String getFormattedFolderSize(File folder) {
        double size = getFolderSize(folder);
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }

    private static long getFolderSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }
}
