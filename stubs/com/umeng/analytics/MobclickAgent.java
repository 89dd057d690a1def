/*
 * Stand-in for Umeng's analytics SDK entry point MobclickAgent (com.umeng.analytics), which is not
 * served: it keeps the events, the pages with their time on screen and the errors that it is
 * handed; getEvents reads the events back. Nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** One event: its id, its attributes (or null) and its value (or null for a plain count). */
    public static class Event {
        public final String id;
        public final Map<String, String> attributes;
        public final Integer value;

        Event(String id, Map<String, String> attributes, Integer value) {
            this.id = id;
            this.attributes = attributes == null ? null : new HashMap<>(attributes);
            this.value = value;
        }
    }

    private static final List<Event> EVENTS = new ArrayList<>();
    /** Page name and ms on screen, in the order the pages ended. */
    private static final List<Map.Entry<String, Long>> PAGES = new ArrayList<>();
    private static final List<String> ERRORS = new ArrayList<>();
    private static final Map<String, Long> PAGE_STARTS = new HashMap<>();
    private static boolean activityDurationTrack = true;

    /**
     * With tracking on, each activity's resume and pause also start and end a page under its class
     * name; with it off only onPageStart and onPageEnd make pages.
     */
    public static synchronized void openActivityDurationTrack(boolean open) {
        activityDurationTrack = open;
    }

    public static synchronized void onPageStart(String page) {
        PAGE_STARTS.put(page, SystemClock.elapsedRealtime());
    }

    /** A page that was not started is not recorded. */
    public static synchronized void onPageEnd(String page) {
        Long start = PAGE_STARTS.remove(page);
        if (start != null) {
            PAGES.add(new AbstractMap.SimpleImmutableEntry<>(page, SystemClock.elapsedRealtime() - start));
        }
    }

    public static synchronized void onResume(Context context) {
        if (activityDurationTrack) {
            onPageStart(context.getClass().getName());
        }
    }

    public static synchronized void onPause(Context context) {
        if (activityDurationTrack) {
            onPageEnd(context.getClass().getName());
        }
    }

    public static synchronized void onEvent(Context context, String eventId) {
        EVENTS.add(new Event(eventId, null, null));
    }

    public static synchronized void onEvent(Context context, String eventId, Map<String, String> attributes) {
        EVENTS.add(new Event(eventId, attributes, null));
    }

    public static synchronized void onEventValue(Context context, String eventId, Map<String, String> attributes,
                                                 int value) {
        EVENTS.add(new Event(eventId, attributes, value));
    }

    public static synchronized void reportError(Context context, String error) {
        ERRORS.add(error);
    }

    public static synchronized List<Event> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}
