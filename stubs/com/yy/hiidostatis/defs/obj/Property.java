/*
 * Stand-in for the statistics SDK's Property (com.yy.hiidostatis), which can't be had: named
 * values that go with one event.
 */
package com.yy.hiidostatis.defs.obj;

import java.util.LinkedHashMap;
import java.util.Map;

public class Property {

    private final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    Map<String, String> getValues() {
        return values;
    }
}
