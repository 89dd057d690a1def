/*
 * Stand-in for the crash report SDK's ActivityHistory (com.yy.sdk.crashreport), which can't be
 * had: the last 20 activity lifecycle steps of the app, that each report carries.
 */
package com.yy.sdk.crashreport;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

public enum ActivityHistory {
    INSTANCE;

    private static final int MAX = 20;

    private final LinkedList<String> steps = new LinkedList<>();
    private boolean registered;

    synchronized void init(Application application) {
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                add(activity, "created");
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                add(activity, "resumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                add(activity, "paused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                add(activity, "destroyed");
            }
        });
    }

    private synchronized void add(Activity activity, String step) {
        steps.add(System.currentTimeMillis() + " " + activity.getClass().getName() + " " + step);
        if (steps.size() > MAX) {
            steps.removeFirst();
        }
    }

    /** One step a line, oldest first. */
    public synchronized String getHistory() {
        StringBuilder sb = new StringBuilder();
        for (String step : steps) {
            sb.append(step).append('\n');
        }
        return sb.toString();
    }
}
