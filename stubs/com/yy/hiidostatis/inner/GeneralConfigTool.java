/*
 * Stand-in for the statistics SDK's server config tool (com.yy.hiidostatis), which can't be had.
 * There is no statistics server to ask, so the server time is the device's clock.
 */
package com.yy.hiidostatis.inner;

public class GeneralConfigTool {

    public long getSrvTime() {
        return System.currentTimeMillis();
    }
}
