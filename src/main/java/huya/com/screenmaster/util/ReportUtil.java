/*
 * Both public methods send one event through DataTrackerManager and differ only in its id. The map
 * carries the video id, the player's code as text and Build.MODEL.
 */
package huya.com.screenmaster.util;

import android.os.Build;

import huya.com.libcommon.datastats.DataTrackerManager;

import java.util.HashMap;

/**
 * Player errors and warnings (info codes) reported with the video id and the device.
 */
public class ReportUtil {

    private static void reportVideoEvent(String eventId, String videoId, int code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", videoId);
        map.put("code", String.valueOf(code));
        // Build.MODEL lets the same code be told apart per device model.
        map.put("device", Build.MODEL);
        DataTrackerManager.getInstance().reportEvent(eventId, map);
    }

    public static void reportVideoError(String videoId, int what) {
        reportVideoEvent("video_play_error", videoId, what);
    }

    public static void reportVideoWarning(String videoId, int what) {
        reportVideoEvent("video_play_warning", videoId, what);
    }
}
