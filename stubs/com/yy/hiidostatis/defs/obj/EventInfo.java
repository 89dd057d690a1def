/*
 * Stand-in for the statistics SDK's EventInfo (com.yy.hiidostatis), which can't be had: the events
 * of one report, written as one text.
 */
package com.yy.hiidostatis.defs.obj;

import java.util.ArrayList;
import java.util.List;

public class EventInfo {

    private final List<EventElementInfo> elements = new ArrayList<>();

    public void addElem(EventElementInfo element) {
        elements.add(element);
    }

    /**
     * The elements' texts joined with '|'.
     */
    public String getResult() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < elements.size(); i++) {
            sb.append(i > 0 ? "|" : "").append(elements.get(i).getResult());
        }
        return sb.toString();
    }
}
