/*
 * Stand-in for the statistics SDK's HdStatisConfig (com.yy.hiidostatis), which can't be had: one
 * config per app key, keeping what StatisAPI sets on it.
 */
package com.yy.hiidostatis.pref;

import com.yy.hiidostatis.inner.AbstractConfig;

import java.util.HashMap;
import java.util.Map;

public class HdStatisConfig extends AbstractConfig {

    private static final Map<String, HdStatisConfig> CONFIGS = new HashMap<>();

    private boolean abroad;
    private int businessType;
    private String testServer;

    public static synchronized HdStatisConfig getConfig(String appkey) {
        HdStatisConfig config = CONFIGS.get(appkey);
        if (config == null) {
            config = new HdStatisConfig();
            CONFIGS.put(appkey, config);
        }
        return config;
    }

    @Override
    public boolean isAbroad() {
        return abroad;
    }

    public void setAbroad(boolean abroad) {
        this.abroad = abroad;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setTestServer(String testServer) {
        this.testServer = testServer;
    }
}
