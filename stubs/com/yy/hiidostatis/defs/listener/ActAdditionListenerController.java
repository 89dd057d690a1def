/*
 * Stand-in for the statistics SDK's ActAdditionListenerController (com.yy.hiidostatis), which
 * can't be had: keeps the listeners that add fields to the reports of their act.
 */
package com.yy.hiidostatis.defs.listener;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.defs.obj.Act;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActAdditionListenerController {

    private final List<ActListener> listeners = new CopyOnWriteArrayList<>();

    public void add(ActListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(ActListener listener) {
        listeners.remove(listener);
    }

    /**
     * The latest listener added for the act, or null.
     */
    public ActListener getListerner(Act act) {
        ActListener found = null;
        for (ActListener listener : listeners) {
            if (listener.getAct() == act) {
                found = listener;
            }
        }
        return found;
    }

    public StatisContent getActAddition(ActListener listener) {
        return listener == null ? null : listener.getAddition();
    }
}
