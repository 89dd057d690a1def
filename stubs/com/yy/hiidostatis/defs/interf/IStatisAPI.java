/*
 * Stand-in for the statistics SDK's IStatisAPI (com.yy.hiidostatis), which can't be had: the
 * members that the first commit's StatisAPI implements.
 */
package com.yy.hiidostatis.defs.interf;

import android.content.Context;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.StatisOption;

public interface IStatisAPI {

    Long getLaunchTime();

    StatisOption getOption();

    String getSession();

    void setSession(String session);

    void init(Context context, StatisOption option);

    void reportAppList(long uid, String filterAppList, String appList);

    void reportAppList(long uid, String filterAppList, String appList, String newAppList);

    void reportCrash(long uid, String crashMsg);

    void reportCrash(long uid, Throwable e);

    void reportCrashInner(long uid, Throwable e);

    boolean reportDevice(long uid);

    boolean reportDevice(long uid, StatisContent content);

    void reportEvent(long uid, String event);

    boolean reportInstall(int isNew);

    void reportLanuch(long uid, String appa);

    void reportPage(long uid, String page);

    void reportSdkList(long uid, String sdkList);

    IStatisAPI create();
}
