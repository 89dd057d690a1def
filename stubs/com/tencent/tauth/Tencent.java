/*
 * Stand-in for the QQ SDK's entry point Tencent (com.tencent.tauth), which is not served. QQ
 * itself is not here: a share is kept as the pending request (its target, parameters and
 * listener), and the result that comes back to
 * the activity for REQUEST_SHARE goes to its listener through onActivityResultData: RESULT_OK
 * completes, RESULT_CANCELED cancels, any other code is an error with that code. Nothing is sent
 * anywhere.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    public static final int REQUEST_SHARE = 0x5151;

    private static String sPendingTarget;
    private static Bundle sPendingParams;
    private static IUiListener sPendingListener;

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        keep("QQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        keep("QZONE", params, listener);
    }

    /**
     * A listener given here takes the place of the pending one. Returns whether the result was
     * one of this SDK's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_SHARE) {
            return false;
        }
        IUiListener target;
        synchronized (Tencent.class) {
            target = listener != null ? listener : sPendingListener;
            sPendingListener = null;
            sPendingParams = null;
            sPendingTarget = null;
        }
        if (target == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            target.onComplete(data == null ? null : data.getExtras());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            target.onCancel();
        } else {
            target.onError(new UiError(resultCode, "share failed"));
        }
        return true;
    }

    private static synchronized void keep(String target, Bundle params, IUiListener listener) {
        sPendingTarget = target;
        sPendingParams = new Bundle(params);
        sPendingListener = listener;
    }
}
