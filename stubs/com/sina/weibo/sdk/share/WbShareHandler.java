/*
 * Stand-in for the Weibo SDK's WbShareHandler (com.sina.weibo.sdk), whose artifact is not served.
 * Weibo itself is not here: without the Weibo app a share fails (it throws); with it the message
 * is kept as the pending share. The outcome comes back in an intent to the
 * activity, whose EXTRA_RESULT (RESULT_SUCCESS, RESULT_CANCEL, RESULT_FAIL) doResultIntent hands
 * to the callback. Nothing is sent anywhere.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String EXTRA_RESULT = "wb_share_result";
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_FAIL = 2;

    private final Activity activity;
    private boolean registered;
    private WeiboMultiMessage pendingMessage;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** Needs WbSdk.install first. */
    public boolean registerApp() {
        if (WbSdk.getAuthInfo() == null) {
            throw new IllegalStateException("WbSdk.install was not called");
        }
        registered = true;
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean onlyClient) {
        if (!registered) {
            throw new IllegalStateException("registerApp was not called");
        }
        try {
            activity.getPackageManager().getApplicationInfo(WEIBO_PACKAGE, 0);
        } catch (Exception e) {
            throw new IllegalStateException("Weibo is not installed");
        }
        pendingMessage = message;
    }

    /** An intent without a result is not a share's and is left alone. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(EXTRA_RESULT)) {
            return;
        }
        pendingMessage = null;
        switch (intent.getIntExtra(EXTRA_RESULT, RESULT_FAIL)) {
            case RESULT_SUCCESS:
                callback.onWbShareSuccess();
                break;
            case RESULT_CANCEL:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
    }
}
