/*
 * Holds shared parameter names for requests and responses, plus integer codes. typeOne and
 * typeZero select which key CommonUtil.getKeyByType returns.
 */
package huya.com.libcommon.utils;

public interface Constant {
    String keyTypeParam = "keyType";
    String cookieParam = "cookie";
    String appCookieParam = "app_cookie";
    String imeiParam = "imei";
    String ipParam = "ip";
    String macParam = "mac";
    String deviceInfoParam = "deviceInfo";
    String versionCodeParam = "versionCode";
    String deviceTypeParam = "deviceType";
    String baseRequestParam = "baseRequest";
    String channelParam = "channel";
    String requireEncodeParam = "requireEncode";
    String appVersionParam = "appVersion";

    String codeParam = "code";
    String statusParam = "status";
    String messageParam = "message";
    String dataParam = "data";

    /**
     * Any value other than these two makes getKeyByType return null.
     */
    int typeOne = 1;
    int typeZero = 0;

    int stepOne = 1;
    int stepTwo = 2;
    int stepThree = 3;
    int stepFour = 4;
}
