package huya.com.screenmaster.setting.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.ScreenMasterUtil;
import huya.com.screenmaster.setting.bean.ChannelItemBean;

/**
 * Helpers of the app update: the id of the update's download in the system DownloadManager, the
 * state of the system's download component, the version check of a downloaded APK, its install
 * and the app store's page of the app.
 */
public class UpdateUtil {

    /**
     * The system package that runs the DownloadManager.
     */
    private static final String DOWNLOAD_PROVIDER = "com.android.providers.downloads";

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * The id of the last update download, -1 when none was started.
     */
    public static long getDownloadId() {
        return SharedPreferenceManager.getLong("update_file", "download_id", -1L);
    }

    public static void setDownloadId(long downloadId) {
        SharedPreferenceManager.putLong("update_file", "download_id", downloadId);
    }

    /**
     * False when the user has disabled the system's download component, or it is not there.
     */
    public static boolean isDownloadManagerEnabled(Context context) {
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_PROVIDER);
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Opens the system's page of the download component, where the user can enable it again.
     */
    public static void openDownloadSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + DOWNLOAD_PROVIDER));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent list = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            list.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(list);
        }
    }

    /**
     * True when the APK at apkPath is this app in a higher version than the one installed.
     */
    public static boolean hasNewerVersion(Context context, String apkPath) {
        if (CommonUtil.isNullOrEmpty(apkPath)) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo apkInfo = packageManager.getPackageArchiveInfo(apkPath, 0);
        if (apkInfo == null || !context.getPackageName().equals(apkInfo.packageName)) {
            return false;
        }
        return apkInfo.versionCode > ScreenMasterUtil.getAppVersionCode();
    }

    /**
     * Starts the system installer on the downloaded APK, given by the DownloadManager's address of
     * it (a content address from Android 7 on, which the installer is allowed to read).
     */
    public static void installApk(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Opens the app's page in the app store: the market address of the app's channel when its
     * channel config says to jump to it (ChannelManager), else the store's page of packageName.
     */
    public static void openAppStore(String packageName) {
        Context context = CommonApplication.getContext();
        String address = "market://details?id=" + packageName;
        ChannelItemBean channelItem = ChannelManager.getInstance().getChannelItem();
        if (channelItem != null && channelItem.isJumpAppStore()
                && !CommonUtil.isNullOrEmpty(channelItem.getMarketUrl())) {
            address = channelItem.getMarketUrl();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
