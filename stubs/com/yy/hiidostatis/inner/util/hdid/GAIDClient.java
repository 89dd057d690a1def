/*
 * Stand-in for the statistics SDK's GAIDClient (com.yy.hiidostatis), which can't be had. The
 * advertising id comes from Google Play services, which this app does not carry: there is none.
 */
package com.yy.hiidostatis.inner.util.hdid;

import android.content.Context;

public class GAIDClient {

    public static String getGAID(Context context) {
        return null;
    }
}
