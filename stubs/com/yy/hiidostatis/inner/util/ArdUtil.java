/*
 * Stand-in for the statistics SDK's ArdUtil (com.yy.hiidostatis), which can't be had: reads the
 * device's facts (root, memory, storage, CPU, cell, Wi-Fi) from Android and the proc files.
 */
package com.yy.hiidostatis.inner.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class ArdUtil {

    public static boolean isRoot() {
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    /** Bytes; 0 when unknown. */
    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info == null ? 0 : info.totalMem;
    }

    /** Bytes from /proc/meminfo; 0 when unreadable. */
    public static long getTotalMemory() {
        String line = readFirstLine("/proc/meminfo");
        if (line != null) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length >= 2) {
                try {
                    return Long.parseLong(parts[1]) * 1024L;
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return 0;
    }

    public static long getAvailMemory(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info == null ? 0 : info.availMem;
    }

    public static long getTotalInternalStorgeSize() {
        return size(Environment.getDataDirectory(), true);
    }

    public static long getAvailInternalStorgeSize() {
        return size(Environment.getDataDirectory(), false);
    }

    public static long getTotalExternalStorgeSize() {
        return externalMounted() ? size(Environment.getExternalStorageDirectory(), true) : 0;
    }

    public static long getAvailExternalStorgeSize() {
        return externalMounted() ? size(Environment.getExternalStorageDirectory(), false) : 0;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getCpuNum() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** kHz as the kernel writes it; null when unreadable. */
    public static String getMaxCpuFreq() {
        String line = readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        return line == null ? null : line.trim();
    }

    /** null without the location permission or a phone. */
    public static CellLocation getCellId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getCellLocation();
        } catch (Exception e) {
            return null;
        }
    }

    public static WifiInfo getWifiInfo(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean externalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static long size(File dir, boolean total) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            return total ? stat.getBlockCountLong() * stat.getBlockSizeLong()
                    : stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        } catch (Exception e) {
            return null;
        }
    }
}
