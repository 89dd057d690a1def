/*
 * Enumerates the share targets, each with a label, the Android package that must be installed for
 * it, and a numeric code. QQ and QZone use the same package, as do the two WeChat targets, so one
 * install check covers each pair.
 */
package huya.com.screenmaster.thirdplatform.common;

import huya.com.screenmaster.R;
import huya.com.screenmaster.ScreenMasterApplication;

/**
 * 第三方平台定义
 */


public enum ThirdPlatform {

    TENCENT_QQ("QQ", "com.tencent.mobileqq", 0),
    TENCENT_QZONE("QZONE", "com.tencent.mobileqq", 1),
    TENCENT_WECHAT("WECHAT", "com.tencent.mm", 2),
    TENCENT_WECHAT_TIMELINE("WECHAT_TIMELINE", "com.tencent.mm", 3),
    SINA_WEIBO("SINA_WEIBO", "com.sina.weibo", 4);

    private String name;
    private String packageName;
    private int code;

    ThirdPlatform(String name, String packageName, int code) {
        this.name = name;
        this.packageName = packageName;
        this.code = code;
    }

    /**
     * Chooses by the numeric code rather than by the constant: 0 and 1 give "QQ", 2 and 3 give a
     * localized string read through the application context, and SINA_WEIBO (code 4) falls to the
     * empty default.
     */
    public String getAppName() {

        switch (code) {
            case 0:
                return "QQ";
            case 1:
                return "QQ";
            case 2:
                return ScreenMasterApplication.getContext().getString(R.string.txt_wechat);
            case 3:
                return ScreenMasterApplication.getContext().getString(R.string.txt_wechat);
            default:
                return "";
        }
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
}
