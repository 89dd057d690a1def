/*
 * Singleton wrapper around the Tencent SDK that shares a fixed link card to QQ chats or to QZone.
 * initialize must run first to create the shared Tencent instance; until then both share methods
 * return without doing anything or notifying. Each share checks that QQ is installed, builds a
 * bundle from string resources and fixed URLs, then passes an SDK listener that forwards success,
 * error and cancel to the calling activity through ShareStatusCallback.
 */
package huya.com.screenmaster.thirdplatform.tencent;

import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import huya.com.libcommon.utils.CommonUtil;
import huya.com.screenmaster.R;
import huya.com.screenmaster.thirdplatform.activity.ShareActivity;
import huya.com.screenmaster.thirdplatform.common.ShareErroCode;
import huya.com.screenmaster.thirdplatform.common.ShareStatusCallback;
import huya.com.screenmaster.thirdplatform.common.ThirdPlatform;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * QQ分享操作类，单例
 */


public enum QQSDK {
    INSTANCE;

    private static final String APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Created by initialize and reused by every share; null before that.
     */
    private Tencent tencent;

    public void initialize(Context context) {
        tencent = Tencent.createInstance(APP_ID, context.getApplicationContext());
    }

    /**
     * QZone shares use this check too, because both platforms point at the same package.
     */
    public boolean isQQInstalled() {
        return CommonUtil.isPackageInstalled(ThirdPlatform.TENCENT_QQ.getPackageName());
    }

    public void shareToQQ(ShareActivity activity) {
        if (activity != null && tencent != null) {
            // Reported synchronously on the activity itself, before any SDK call is made.
            if (!isQQInstalled()) {
                activity.onShareError(ThirdPlatform.TENCENT_QQ, ShareErroCode.ERROR_NOT_INSTALLED);
                return;
            }
            // Held weakly so the pending listener does not keep the activity alive; if the
            // activity has been collected by the time the SDK answers, the result is dropped.
            final WeakReference<ShareStatusCallback> reference = new WeakReference<ShareStatusCallback>(activity);
            Bundle bundle = new Bundle();
            bundle.putInt("req_type", 1);
            bundle.putString("title", activity.getString(R.string.share_title));
            bundle.putString("summary", activity.getString(R.string.share_desc));
            bundle.putString("targetUrl", "http://t.cn/RSFEeZ5");
            bundle.putString("imageUrl",
                    "http://media-cdn.example/screenImageProd/201706201640122613/app_icon.png");
            bundle.putString("appName", activity.getString(R.string.app_name));

            tencent.shareToQQ(activity, bundle, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    if (reference != null && reference.get() != null) {
                        reference.get().onShareSuccess(ThirdPlatform.TENCENT_QQ);
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    if (reference != null && reference.get() != null) {
                        // The SDK's own error code is forwarded, not one of the ShareErroCode
                        // values, so receivers can get codes from both sources.
                        reference.get().onShareError(ThirdPlatform.TENCENT_QQ, uiError.errorCode);
                    }
                }

                @Override
                public void onCancel() {
                    if (reference != null && reference.get() != null) {
                        reference.get().onShareCancel(ThirdPlatform.TENCENT_QQ);
                    }
                }
            });
        }
    }

    public void shareToQZone(ShareActivity activity) {
        if (activity != null && tencent != null) {
            if (!isQQInstalled()) {
                activity.onShareError(ThirdPlatform.TENCENT_QZONE, ShareErroCode.ERROR_NOT_INSTALLED);
                return;
            }
            // Same weak-reference and listener scheme as shareToQQ, with every outcome tagged as
            // TENCENT_QZONE.
            final WeakReference<ShareStatusCallback> reference = new WeakReference<ShareStatusCallback>(activity);
            Bundle bundle = new Bundle();
            bundle.putInt("req_type", 1);
            bundle.putString("title", activity.getString(R.string.share_title));
            bundle.putString("summary", activity.getString(R.string.share_desc));
            bundle.putString("targetUrl", "http://t.cn/RSFEeZ5");
            // Unlike shareToQQ, QZone takes the image under the same key as a string list, here
            // holding a single URL.
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add("http://media-cdn.example/screenImageProd/201706201640122613/app_icon.png");
            bundle.putStringArrayList("imageUrl", imageUrls);
            tencent.shareToQzone(activity, bundle, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    if (reference != null && reference.get() != null) {
                        reference.get().onShareSuccess(ThirdPlatform.TENCENT_QZONE);
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    if (reference != null && reference.get() != null) {
                        reference.get().onShareError(ThirdPlatform.TENCENT_QZONE, uiError.errorCode);
                    }
                }

                @Override
                public void onCancel() {
                    if (reference != null && reference.get() != null) {
                        reference.get().onShareCancel(ThirdPlatform.TENCENT_QZONE);

                    }
                }
            });
        }
    }
}
