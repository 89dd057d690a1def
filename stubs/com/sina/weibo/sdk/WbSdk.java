/*
 * Stand-in for the Weibo SDK's WbSdk (com.sina.weibo.sdk), whose artifact is not served: keeps the
 * app's registration (AuthInfo) that the share handler needs.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo sAuthInfo;

    public static synchronized void install(Context context, AuthInfo authInfo) {
        sAuthInfo = authInfo;
    }

    public static synchronized AuthInfo getAuthInfo() {
        return sAuthInfo;
    }
}
