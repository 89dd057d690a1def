/*
 * Stand-in for the statistics SDK's OnStatisListener (com.yy.hiidostatis), which can't be had: it
 * tells the SDK whose reports these are.
 */
package com.yy.hiidostatis.api;

public interface OnStatisListener {

    long getCurrentUid();
}
