/*
 * Stand-in for the statistics SDK's Act (com.yy.hiidostatis), which can't be had: the kinds of
 * report that StatisAPI makes; a report's act is the constant's name.
 */
package com.yy.hiidostatis.defs.obj;

public enum Act {
    MBSDK_ACTION,
    MBSDK_APPLIST,
    MBSDK_CRASH,
    MBSDK_DO,
    MBSDK_DO1,
    MBSDK_DO5,
    MBSDK_ERROR,
    MBSDK_EVENT,
    MBSDK_FAILURE,
    MBSDK_FBACK,
    MBSDK_INSTALL,
    MBSDK_LANUCH,
    MBSDK_LOCATION,
    MBSDK_LOGIN,
    MBSDK_PAGE,
    MBSDK_PUSH,
    MBSDK_REG,
    MBSDK_REPORT,
    MBSDK_RUN,
    MBSDK_SDKDEVICE,
    MBSDK_SDKLIST,
    MBSDK_SUCCESS
}
