/*
 * Stand-in for the statistics SDK's StatisContent (com.yy.hiidostatis), which can't be had: the
 * fields of one report, kept in the order they were put.
 */
package com.yy.hiidostatis.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatisContent {

    private final LinkedHashMap<String, String> fields = new LinkedHashMap<>();

    public synchronized void put(String key, String value) {
        fields.put(key, value);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, double value) {
        put(key, String.valueOf(value));
    }

    public synchronized String get(String key) {
        return fields.get(key);
    }

    /**
     * Adds the other content's fields; a field already here is replaced only when isCover is set.
     */
    public synchronized void putContent(StatisContent other, boolean isCover) {
        for (Map.Entry<String, String> entry : other.copyFields().entrySet()) {
            if (isCover || !fields.containsKey(entry.getKey())) {
                fields.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public StatisContent copy() {
        StatisContent content = new StatisContent();
        content.fields.putAll(copyFields());
        return content;
    }

    private synchronized Map<String, String> copyFields() {
        return new LinkedHashMap<>(fields);
    }

    @Override
    public synchronized String toString() {
        return fields.toString();
    }
}
