package huya.com.screenmaster.util;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import huya.com.libcommon.CommonApplication;
import huya.com.screenmaster.ipc.client.MainIpcClient;
import huya.com.screenmaster.service.VideoWallpaperService;

/**
 * The system's side of the live wallpaper: whether ours is applied, which engine type it runs,
 * and the intent that opens the system's live-wallpaper screen on it.
 */
public class WallpaperUtil {

    /**
     * True when the system's current wallpaper is this app's VideoWallpaperService.
     */
    public static boolean isVideoWallpaperApplied(Context context) {
        if (context == null) {
            return false;
        }
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && context.getPackageName().equals(info.getPackageName())
                && VideoWallpaperService.class.getName().equals(info.getServiceName());
    }

    /**
     * The engine type that the applied wallpaper runs (1 video, 2 panorama), asked of the
     * wallpaper process; -1 when this app's wallpaper isn't applied or its process doesn't
     * answer.
     */
    public static int getRunningWallpaperType() {
        if (!isVideoWallpaperApplied(CommonApplication.getContext())) {
            return -1;
        }
        return MainIpcClient.getInstance().getRunningWallpaperType();
    }

    /**
     * Setting the same live wallpaper again keeps its running engine, so ours is cleared first to
     * have the system create the engine of the new type.
     */
    public static void clearWallpaperSettings(Context context) {
        if (isVideoWallpaperApplied(context)) {
            try {
                WallpaperManager.getInstance(context).clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Intent createLiveWallpaperIntent(Activity activity) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, VideoWallpaperService.class));
        return intent;
    }
}
