/*
 * Stand-in for the statistics SDK's AbstractConfig (com.yy.hiidostatis), which can't be had: the
 * settings that go with one app key.
 */
package com.yy.hiidostatis.inner;

public abstract class AbstractConfig {

    /** The version of this stand-in, written into each report it fills. */
    public String getSdkVer() {
        return "standin-1.0";
    }

    public abstract boolean isAbroad();
}
