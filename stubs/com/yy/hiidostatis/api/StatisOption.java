/*
 * Stand-in for the statistics SDK's StatisOption (com.yy.hiidostatis), which can't be had: the
 * application's identity that every report carries.
 */
package com.yy.hiidostatis.api;

public class StatisOption {

    private final String appkey;
    private final String appId;
    private final String from;
    private final String ver;

    public StatisOption(String appkey, String appId, String from, String ver) {
        this.appkey = appkey;
        this.appId = appId;
        this.from = from;
        this.ver = ver;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getAppId() {
        return appId;
    }

    public String getFrom() {
        return from;
    }

    public String getVer() {
        return ver;
    }
}
