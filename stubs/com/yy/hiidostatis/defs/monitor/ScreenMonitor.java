/*
 * Stand-in for the statistics SDK's ScreenMonitor (com.yy.hiidostatis), which can't be had: the
 * taps and slides counted on the screen. Nothing in this app feeds it, so both stay 0.
 */
package com.yy.hiidostatis.defs.monitor;

public class ScreenMonitor {

    public static final ScreenMonitor instance = new ScreenMonitor();

    public int getClick() {
        return 0;
    }

    public int getSlide() {
        return 0;
    }
}
