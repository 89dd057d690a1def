/*
 * Answers whether the device can run the panorama wallpaper by asking system services through the
 * application context. canPlayLiveWallpaper needs both checks to pass, and each check returns
 * false when its service is missing.
 */
package huya.com.screenmaster.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import huya.com.libcommon.CommonApplication;

/**
 * What the device offers for the panorama wallpapers: OpenGL ES 2 to draw the sphere and a
 * rotation sensor to turn it.
 */
public class HardwareUtil {

    public static boolean canPlayLiveWallpaper() {
        return supportsOpenGlEs2() && hasRotationSensor();
    }

    public static boolean supportsOpenGlEs2() {
        ActivityManager activityManager = (ActivityManager) CommonApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        // reqGlEsVersion keeps the major version in its upper 16 bits and the minor in the lower,
        // so 0x20000 is 2.0, and later versions such as 0x30000 also pass.
        ConfigurationInfo info = activityManager.getDeviceConfigurationInfo();
        return info != null && info.reqGlEsVersion >= 0x20000;
    }

    public static boolean hasRotationSensor() {
        SensorManager sensorManager = (SensorManager) CommonApplication.getContext().getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null;
    }
}
