/*
 * Stand-in for the feedback SDK's FeedbackAPI (com.alibaba.sdk.android.feedback), which is not
 * served: openFeedbackActivity opens a plain screen where the user writes a feedback, and each
 * feedback sent from it is kept here. Nothing is sent anywhere.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAPI {

    private static final List<String> FEEDBACKS = new ArrayList<>();
    private static Context sContext;
    private static String sAppKey;

    public static synchronized void init(Context context, String appKey) {
        sContext = context.getApplicationContext();
        sAppKey = appKey;
    }

    /** Before init there is nothing to open the screen from: it logs and does nothing. */
    public static void openFeedbackActivity() {
        Context context;
        synchronized (FeedbackAPI.class) {
            context = sContext;
        }
        if (context == null) {
            Log.w("FeedbackAPI", "openFeedbackActivity before init");
            return;
        }
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static synchronized void keep(String feedback) {
        FEEDBACKS.add(feedback);
    }
}
