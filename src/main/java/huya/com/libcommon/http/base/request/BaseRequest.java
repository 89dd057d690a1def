/*
 * Builds the JSON text of an API request. A subclass supplies its own fields through toMap and its
 * key type, and toString adds the device and app fields held in static constants, then serializes
 * everything with Gson. The output carries the baseRequest and requireEncode keys that the request
 * body converter checks before it encrypts or forwards the text.
 */
package huya.com.libcommon.http.base.request;

import android.os.Build;

import com.google.gson.Gson;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.ScreenMasterUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest {

    private Gson gson;

    private static final Integer deviceType = 1;

    protected static final String deviceInfo = Build.MODEL;

    /**
     * These device and app values are read once, when the class is first loaded, and every request
     * shares them.
     */
    protected static final String imei = ScreenMasterUtil.getDeviceId(CommonApplication.getContext());

    protected static final String mac = CommonUtil.getWifiMacAddress();

    protected static final String ip = CommonUtil.getWifiIp();

    protected static final String appVersion = ScreenMasterUtil.getAppVersionName();

    protected static final int appVersionCode = ScreenMasterUtil.getAppVersionCode();

    protected static final String channelName = ScreenMasterUtil.getChannelName();

    private Map<String, Object> requestParams;

    /**
     * Filled from getKeyType in the constructor and returned by getType; toString calls getKeyType
     * again rather than reading this field.
     */
    private int keyType;

    /*
    是否对请求参数加密
     */
    private boolean requireEncode;

    public abstract int getKeyType();

    public abstract Map<String,Object> toMap();

    public int getType() {
        return keyType;
    }


    public BaseRequest() {
        gson = new Gson();
        // Encryption is on by default. A caller turns it off with setRequireEncode(false) before
        // toString runs, and the converter then sends the body unencrypted.
        setRequireEncode(true);
        keyType = getKeyType();
    }

    public BaseRequest(String value){
        setRequireEncode(true);
        gson = new Gson();
        keyType = getKeyType();
    }



    public void setRequireEncode(boolean value){
        requireEncode = value;
    }

    @Override
    public String toString() {
        try {
            // The map from toMap receives the shared fields directly, so a subclass must return a
            // map that accepts puts; a key it already set, such as channel, is overwritten.
            requestParams = toMap();
            //put基本信息
            requestParams.put("deviceInfo", deviceInfo);
            requestParams.put("versionCode", appVersionCode);
            requestParams.put("deviceType", deviceType.toString());
            requestParams.put("imei", imei);
            requestParams.put("ip", ip);
            requestParams.put("mac", mac);
            requestParams.put("appVersion", appVersion);
            requestParams.put("keyType","" + this.getKeyType());
            requestParams.put("baseRequest","1");
            requestParams.put("channel",channelName);
            requestParams.put("requireEncode","" + this.requireEncode);
            return gson.toJson(requestParams);
        }catch (Exception e){
            e.printStackTrace();
            Map<String,Object> params = new HashMap<>();
            //put基本信息
            params.put("deviceInfo", deviceInfo);
            params.put("versionCode", appVersionCode);
            params.put("deviceType", deviceType.toString());
            params.put("imei", imei);
            params.put("ip", ip);
            params.put("mac", mac);
            params.put("channel",channelName);
            params.put("appVersion", appVersion);
            params.put("keyType","" + this.getKeyType());
            params.put("baseRequest","1");
            params.put("requireEncode","" + this.requireEncode);
            return gson.toJson(params);
        }

    }
}
