/*
 * Gathers static helpers for screen metrics and scaling against a 720-pixel reference, Wi-Fi
 * address lookup, date and duration formatting, Unicode escaping, regex checks for email and URL,
 * package and manifest queries, and key selection by type. Most helpers that need a Context use
 * CommonApplication.getContext() instead of taking one. The GMT format and parse methods share one
 * pattern and the US locale, so their output and input match.
 */
package huya.com.libcommon.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.utils.base64.Base64;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class CommonUtil {
    /**
     * Reads the theme's actionBarSize; getDimension returns 0 when the theme does not define it.
     * The TypedArray is recycled after the read.
     */
    public static int getActionBarHeight(Context context) {
        int[] abSzAttr = new int[] { android.R.attr.actionBarSize };
        TypedArray a = context.getTheme().obtainStyledAttributes(abSzAttr);
        int ret = (int) a.getDimension(0, 0);
        a.recycle();
        return ret;
    }

    /**
     * Scales by screenWidth / 720, multiplying before dividing to keep precision: on a 1080-wide
     * screen a 100x50 bitmap becomes 150x75. The source bitmap is recycled, so callers must use
     * only the returned one.
     */
    public static Bitmap scaleBitmapToDensity(Bitmap bitmap) {
        int screenWidth = DensityUtil.getScreenWidth(CommonApplication.getContext());
        //缩放到720P
        if (screenWidth != 720) {
            Bitmap srcBitmap = bitmap;
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * screenWidth / 720, bitmap.getHeight() * screenWidth / 720, false);
            // createScaledBitmap can return the same instance when the size is unchanged, and this
            // guard keeps that instance from being recycled.
            if (bitmap != srcBitmap)
                srcBitmap.recycle();
        }
        return bitmap;
    }

    /**
     * 检查本地ip
     *
     * @return
     */
    public static String getWifiIp() {
        WifiManager wifiManager = (WifiManager) CommonApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        //go to get internet interface ip address
        int ipAddress = wifiInfo.getIpAddress();
        return intToIp(ipAddress);
    }

    /**
     * ipv4 format
     *
     * @param i
     * @return
     */
    private static String intToIp(int i) {
        return (i & 0xFF) + "." + (0xFF & (i >> 8)) + "." + (0xFF & (i >> 16)) + "."
                + (0xFF & (i >> 24));
    }

    /**
     * Turns milliseconds into mm:ss without capping minutes at 59: 3725000 ms gives 3725 s, which
     * formats as "62:05".
     */
    public static String formatDuration(int duration) {
        int seconds = duration / 1000;
        int minutes = seconds / 60;
        return String.format("%02d:%02d", minutes, seconds % 60);
    }

    public static String formatDate(long milliseconds) {
        // Uses the default locale and time zone, so the same instant can print as a different day
        // on different devices.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(new Date(milliseconds));
    }


    /**
     * A null stream is ignored, and exceptions from close propagate.
     */
    public static void closeStream(Closeable stream) throws IOException {
        if (stream != null)
            stream.close();
    }

    /**
     * 判断字符串为空，null，"null" 或者""，有一个状态符合则返回true
     */
    public static boolean isNullOrEmpty(String str) {
        // "null" in any letter case also counts as empty.
        if (str == null || str.length() == 0 || str.equalsIgnoreCase("null") || str.isEmpty() || str.equals(""))
            return true;
        return false;
    }

    /**
     * 获取真实屏幕的高度 - 包含导航栏等特殊高度
     * @param context
     * @return
     */
    public static int getRealScreenHeight(Context context) {
        int realHeight = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            // Calls Display.getRealMetrics by reflection, and any failure yields 0.
            Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class)
                    .invoke(display, dm);
            realHeight = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
            realHeight = 0;
        }
        return realHeight;
    }

    public static String getWifiMacAddress() {
        // Returns an empty string unless Wi-Fi is connected, and also when the manager or
        // connection info is null.
        String mac = "";
        if (!NetworkManager.isWifiConnected(CommonApplication.getContext()))
            return mac;
        WifiManager wifiManager = (WifiManager) CommonApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                mac =  info.getMacAddress();
            }
        }
        return mac;

    }
    /**
     * Type 1 returns a fixed literal, while type 0 Base64-decodes encodedKey and XORs it through
     * KeyUtil.xorString. This is the same derivation as KeyUtil.getKey but is not cached. Other
     * types, or a failed decode, return null.
     */
    public static String getKeyByType(int type) {
        String key = null;
        if (type == Constant.typeOne)
            key = "c2NyZWVuIG1hcIPC";
        else if (type == Constant.typeZero)
            try {
                key = KeyUtil.xorString(Base64.decodeString(encodedKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
        return key;
    }

    public static String formatGmtDate(long milliseconds) {
        Date date = new Date(milliseconds);
        // The US locale and GMT zone fix the output regardless of device settings; parseGmtDate
        // reads the same pattern.
        SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    /**
     * 将码值不小于256的字符转化为\\u加4位16进制的形式，如"中国"转为"\\u4e2d\\u56fd"。
     */
    public static String escapeUnicode(String srcString) {
        StringBuilder out = new StringBuilder(srcString.length() * 3);
        for (char c : srcString.toCharArray()) {
            if (c < 256) {
                out.append(c);
                continue;
            }
            out.append("\\u");
            out.append(Character.forDigit((c >>> 12) & 0x000F, 16));
            out.append(Character.forDigit((c >>> 8) & 0x000F, 16));
            out.append(Character.forDigit((c >>> 4) & 0x000F, 16));
            out.append(Character.forDigit((c >>> 0) & 0x000F, 16));
        }
        return out.toString();
    }

    /**
     * 将基本多文种平面字符串中的非ASCII字符串转为普通字符串.如："\\u4e2d\\u56fd" 结果串为"中国".
     */
    public static String unescapeUnicode(String srcString) {
        StringBuilder out = new StringBuilder(srcString.length());
        int ci = 0;
        for (int i = 0; i < srcString.toCharArray().length; i++) {
            ci = srcString.toCharArray()[i];
            // i + 5 < length guarantees that the 'u' and all four hex digits exist.
            if ((ci == '\\') && (i + 5 < srcString.length()) && ((srcString.toCharArray()[i + 1]) == 'u')) {
                char tmp = (char) 0;
                for (int j = 0; j < 4; j++) {
                    char ct = Character.toLowerCase(srcString.charAt(i + 2 + j));
                    if (('0' <= ct && ct <= '9') || ('a' <= ct && ct <= 'f'))
                        tmp |= Character.digit(ct, 16) << (3 - j) * 4;
                    else {
                        tmp = 0;
                        break;
                    }
                }
                if (tmp > 0) {
                    // Skips 'u' and the four digits; the loop's i++ then moves past the whole
                    // six-character escape.
                    i += 5;
                    out.append(tmp);
                    continue;
                }
            }
            out.append((char) ci);
        }
        return out.toString();
    }

    /**
     * 按720P的比例 缩放宽或高
     */
    public static int scaleByMinSide(int size) {
        // Scales by the smaller screen side against 720, truncating: on 1080x1920, size 100
        // becomes 150.
        int screenWidth = DensityUtil.getScreenWidth(CommonApplication.getContext());
        int screenHeight = DensityUtil.getScreenHeight(CommonApplication.getContext());
        int screenMinSide = Math.min(screenWidth, screenHeight);
        if (screenMinSide != 720)
            size = size * screenMinSide / 720;
        return size;
    }

    /**
     * 获取当前屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics gives the size available to the app, which can be smaller than
        // getRealScreenHeight.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * 真实屏幕高度与当前屏幕高度之差。
     */
    public static int getContentHeight(Context context) {
        // Typically the height of the system bars; if reflection fails, the real height is 0 and
        // the result is the negative screen height.
        return getRealScreenHeight(context) - getScreenHeight(context);
    }

    /**
     * 获取当前屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static String getCountryCode() {
        Configuration configuration = CommonApplication.getContext().getResources().getConfiguration();
        return configuration.locale.getCountry();
    }


    /**
     * For "zh", country CN or SG gives "zh_CN" and any other country gives "zh_TW"; other
     * languages return the bare code, such as "en".
     */
    public static String getLanguageTag() {
        Configuration configuration = CommonApplication.getContext().getResources().getConfiguration();
        String language = configuration.locale.getLanguage();
        if ("zh".equalsIgnoreCase(language)) {
            if ("CN".equalsIgnoreCase(configuration.locale.getCountry())
                    || "SG".equalsIgnoreCase(configuration.locale.getCountry())) {
                language = language + "_CN";
            } else {
                language = language + "_TW";
            }
        }
        return language;
    }


    /**
     * 验证邮箱
     */
    public static boolean isValidEmail(String email) {
        // The pattern is compiled on every call, and a null email throws NullPointerException from
        // matcher.
        Pattern pattern = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
        return pattern.matcher(email).matches();
    }

    /**
     * 验证http 或https url的合法性
     */
    public static boolean isValidUrl(String url) {
        // Accepts only http or https, with the scheme in any letter case.
        Pattern pattern = Pattern.compile("^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$");
        return pattern.matcher(url).matches();
    }

    /**
     * url是否可以访问（HEAD请求返回200）
     *
     * @param url
     * @return
     */
    public static boolean isUrlReachable(String url) {
        // Makes a blocking network request, so it must run off the main thread. Only a 200
        // response counts; RuntimeExceptions are rethrown, and other exceptions such as
        // IOException give false.
        if (isNullOrEmpty(url))
            return false;

        HttpURLConnection conn = null;
        try {
            URL urlC = new URL(url);
            conn = (HttpURLConnection) urlC.openConnection();
            conn.setRequestMethod("HEAD");
            final int code = conn.getResponseCode();
            return code == HttpURLConnection.HTTP_OK;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null)
                conn.disconnect();
            conn = null;
        }

    }

    /**
     * 获取当前系统版本号
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 是否设置了安全锁屏
     */
    public static boolean isKeyguardSecure() {
        KeyguardManager manager = (KeyguardManager) CommonApplication.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        // Below API 16 this reports false without querying the manager.
        if (Build.VERSION.SDK_INT >= 16)
            return manager.isKeyguardSecure();
        return false;
    }

    /**
     * 是否处于锁屏状态
     */
    public static boolean isKeyguardLocked() {
        KeyguardManager manager = (KeyguardManager) CommonApplication.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        if (Build.VERSION.SDK_INT >= 16)
            return manager.isKeyguardLocked();
        return false;
    }

    /**
     * Reads a string from the application's manifest meta-data and returns null for a null key or
     * a missing entry.
     */
    public static String getConfigValue(String key) {
        String metaValue = null;

        if (key == null) return metaValue;

        try {
            final ApplicationInfo info = CommonApplication.getContext().getPackageManager()
                    .getApplicationInfo(CommonApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);
            final Bundle metaData = info != null ? info.metaData : null;
            metaValue = metaData != null ? metaData.getString(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return metaValue;
    }

    public static boolean isPackageInstalled(String packageName) {
        boolean result = false;
        PackageManager pm = CommonApplication.getContext().getPackageManager();
        try {
            // GET_UNINSTALLED_PACKAGES also finds packages removed but with data kept; any
            // exception yields false.
            ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (info != null) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * parse format:"EEE, d MMM yyyy HH:mm:ss z"，为空时返回当前时间
     *
     * @param dateString
     * @return
     */
    public static long parseGmtDate(String dateString) throws ParseException {
        Date date = null;
        // Null or empty input returns the current time instead of parsing, and malformed text
        // throws ParseException.
        if ((dateString != null) && (!"".equals(dateString))) {
            SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            date = format.parse(dateString);
        } else {
            return new Date().getTime();
        }
        return date.getTime();
    }

    /**
     * Returns false for null, empty or "null" input, and for valid JSON that is an array or a
     * primitive.
     */
    public static boolean isJsonObject(String object) {
        if (CommonUtil.isNullOrEmpty(object))
            return false;
        try {
            JsonElement parse = new JsonParser().parse(object);
            return parse.isJsonObject();
        } catch (JsonParseException e) {
            return false;
        }
    }

    /**
     * Base64 text that getKeyByType decodes for type 0.
     */
    public static final String encodedKey = "wovCisOZwrTDlsKuwofCrMKZwqfCmsOQwoXCiMKTw5Y=";
}
