/*
 * Singleton that sends WeChat share requests: a link card to a chat session or an image to the
 * timeline. initialize creates and registers the shared IWXAPI, which the private senders use
 * without checking, so it must run first. Each public method records the target scene in
 * lastShareScene before sending, and getLastSharePlatform later reads it to tell which
 * ThirdPlatform a result belongs to.
 */
package huya.com.screenmaster.thirdplatform.tencent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import huya.com.libcommon.utils.CommonUtil;
import huya.com.screenmaster.R;
import huya.com.screenmaster.ScreenMasterApplication;
import huya.com.screenmaster.thirdplatform.activity.ShareActivity;
import huya.com.screenmaster.thirdplatform.common.ShareErroCode;
import huya.com.screenmaster.thirdplatform.common.ThirdPlatform;

/**
 * 微信分享操作类
 */


public enum WeChatSDK {
    INSTANCE;

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    /**
     * Defaults to the chat session; overwritten on every share and read back by
     * getLastSharePlatform, so with overlapping shares it reflects only the latest one.
     */
    private int lastShareScene = SendMessageToWX.Req.WXSceneSession;

    public IWXAPI getApi() {
        return api;
    }

    public ThirdPlatform getLastSharePlatform() {
        // Every scene other than the session maps to TENCENT_WECHAT_TIMELINE.
        if (lastShareScene == SendMessageToWX.Req.WXSceneSession) {
            return ThirdPlatform.TENCENT_WECHAT;
        }
        return ThirdPlatform.TENCENT_WECHAT_TIMELINE;
    }

    public void initialize(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    private void shareImage() {
        Context context = ScreenMasterApplication.getContext();
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_site_icon);
        WXImageObject imageObject = new WXImageObject(bmp);
        WXMediaMessage message = new WXMediaMessage(imageObject);

        message.title = context.getString(R.string.share_title);
        message.description = context.getString(R.string.share_desc);

        // The 48x48 thumbnail is made before recycle, because the source bitmap's pixels can no
        // longer be read after it.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 48, 48, false);
        message.setThumbImage(thumbBmp);
        bmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Current time in milliseconds serves as the request id, so two requests in the same
        // millisecond get the same one.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = lastShareScene;
        api.sendReq(req);

    }

    private void shareWebView() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://t.cn/RSFEeZ5";
        WXMediaMessage message = new WXMediaMessage(webpage);
        Context context = ScreenMasterApplication.getContext();
        message.title = context.getString(R.string.share_title);
        message.description = context.getString(R.string.share_desc);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);
        message.setThumbImage(icon);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = lastShareScene;
        api.sendReq(req);
    }


    public boolean isWeChatInstalled() {

        return CommonUtil.isPackageInstalled(ThirdPlatform.TENCENT_WECHAT.getPackageName());
    }

    public void shareToWeChatSession(ShareActivity activity) {
        // With a null activity the install check is skipped and the share is still sent, since
        // only the check and its error report need the activity.
        if (activity != null) {
            if (!isWeChatInstalled()) {
                activity.onShareError(ThirdPlatform.TENCENT_WECHAT, ShareErroCode.ERROR_NOT_INSTALLED);
                return;
            }
        }
        lastShareScene = SendMessageToWX.Req.WXSceneSession;
        shareWebView();

    }

    public void shareToWeChatTimeline(ShareActivity activity) {
        if (activity != null) {
            if (!isWeChatInstalled()) {
                activity.onShareError(ThirdPlatform.TENCENT_WECHAT_TIMELINE, ShareErroCode.ERROR_NOT_INSTALLED);
                return;
            }
        }
        // Timeline shares send the image message, while session shares send the webpage link.
        lastShareScene = SendMessageToWX.Req.WXSceneTimeline;
        shareImage();
    }
}
