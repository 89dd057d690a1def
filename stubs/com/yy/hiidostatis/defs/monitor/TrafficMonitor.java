/*
 * Stand-in for the statistics SDK's TrafficMonitor (com.yy.hiidostatis), which can't be had: this
 * app's network traffic since boot, read from android.net.TrafficStats.
 */
package com.yy.hiidostatis.defs.monitor;

import android.net.TrafficStats;
import android.os.Process;

public class TrafficMonitor {

    public static final TrafficMonitor instance = new TrafficMonitor();

    /** Bytes received. */
    public long getAlr() {
        return TrafficStats.getUidRxBytes(Process.myUid());
    }

    /** Bytes sent. */
    public long getAls() {
        return TrafficStats.getUidTxBytes(Process.myUid());
    }

    /** Packets received. */
    public long getApr() {
        return TrafficStats.getUidRxPackets(Process.myUid());
    }

    /** Packets sent. */
    public long getAps() {
        return TrafficStats.getUidTxPackets(Process.myUid());
    }
}
