/*
 * Singleton that registers the app with the Weibo SDK and posts a fixed text-plus-logo message
 * through the share handler owned by ShareActivity. Any exception thrown while building or sending
 * the message is reported back to that activity as ERROR_SHARE_FAILED.
 */
package huya.com.screenmaster.thirdplatform.sina;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;

import huya.com.screenmaster.R;
import huya.com.screenmaster.thirdplatform.activity.ShareActivity;
import huya.com.screenmaster.thirdplatform.common.ShareErroCode;
import huya.com.screenmaster.thirdplatform.common.ThirdPlatform;

/**
 * 微博分享操作类，单例模式
 */


public enum WeiboSDK {
    INSTANCE;

    private static final String APP_ID = "YOUR_WEIBO_APP_KEY";

    /**
     * Installs the SDK with the app key, a redirect link and the "all" scope string; it changes no
     * state of this enum.
     */
    public void initialize(Context context) {
        AuthInfo authInfo = new AuthInfo(context, APP_ID, "http://t.cn/RSFEeZ5", "all");
        WbSdk.install(context, authInfo);
    }

    public void shareToWeibo(ShareActivity activity) {
        // A null activity, or a null handler from it, ends the call with no callback at all.
        if (activity != null) {
            try {
                WbShareHandler shareHandler = activity.getWeiboShareHandler();
                if (shareHandler != null) {
                    WeiboMultiMessage multiMessage = new WeiboMultiMessage();
                    TextObject textObject = new TextObject();
                    // The short link is appended directly after the localized description, with no
                    // separator.
                    String text = activity.getString(R.string.weibo_share_desc) + "http://t.cn/RSFEeZ5";
                    textObject.text = text;
                    multiMessage.textObject = textObject;

                    ImageObject imageObject = new ImageObject();
                    imageObject.setImageObject(BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_logo));
                    multiMessage.imageObject = imageObject;
                    shareHandler.shareMessage(multiMessage, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.onShareError(ThirdPlatform.SINA_WEIBO, ShareErroCode.ERROR_SHARE_FAILED);
            }
        }
    }
}
