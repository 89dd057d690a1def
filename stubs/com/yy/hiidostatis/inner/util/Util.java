/*
 * Stand-in for the statistics SDK's Util (com.yy.hiidostatis), which can't be had: emptiness checks.
 */
package com.yy.hiidostatis.inner.util;

public class Util {

    public static boolean empty(String text) {
        return text == null || text.length() == 0;
    }

    /** True for a null or empty array, or one holding a null. */
    @SafeVarargs
    public static <T> boolean empty(T... objects) {
        if (objects == null || objects.length == 0) {
            return true;
        }
        for (T object : objects) {
            if (object == null) {
                return true;
            }
        }
        return false;
    }
}
