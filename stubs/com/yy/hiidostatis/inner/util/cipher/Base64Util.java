/*
 * Stand-in for the statistics SDK's Base64Util (com.yy.hiidostatis), which can't be had: standard
 * Base64 on one line.
 */
package com.yy.hiidostatis.inner.util.cipher;

import android.util.Base64;

public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
