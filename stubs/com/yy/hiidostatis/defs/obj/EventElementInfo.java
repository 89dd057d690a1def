/*
 * Stand-in for the statistics SDK's EventElementInfo (com.yy.hiidostatis), which can't be had: one
 * event with its value (a count or a number), its labels and its properties.
 */
package com.yy.hiidostatis.defs.obj;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventElementInfo {

    private final String eventId;
    private final String value;
    private final List<String> params = new ArrayList<>();
    private Property property;

    public EventElementInfo(String eventId, String value) {
        this.eventId = eventId;
        this.value = value;
    }

    public EventElementInfo(String eventId, int count) {
        this(eventId, String.valueOf(count));
    }

    /** A null or empty label adds nothing. */
    public void addParam(String param) {
        if (param != null && param.length() > 0) {
            params.add(param);
        }
    }

    public void setProperty(Property property) {
        this.property = property;
    }

    /**
     * eventId:value:label,label:key=value,key=value with every part URL-encoded.
     */
    String getResult() {
        StringBuilder sb = new StringBuilder();
        sb.append(encode(eventId)).append(':').append(encode(value)).append(':');
        for (int i = 0; i < params.size(); i++) {
            sb.append(i > 0 ? "," : "").append(encode(params.get(i)));
        }
        sb.append(':');
        if (property != null) {
            boolean first = true;
            for (Map.Entry<String, String> entry : property.getValues().entrySet()) {
                sb.append(first ? "" : ",").append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
                first = false;
            }
        }
        return sb.toString();
    }

    private static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
