/*
 * Base activity that maps share results from WeChat, Weibo and the Tencent SDK onto
 * ShareStatusCallback. WeChat responses arrive as WXEntryEvent over the event bus. Weibo results
 * come through the WbShareHandler built in onCreate, which must run before onNewIntent uses it.
 * Activity results are passed to the Tencent SDK. Success, cancel and error each report a tracking
 * event and end in onShareDismiss, which dismisses the loading that onShareStart showed.
 */
package huya.com.screenmaster.thirdplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.tauth.Tencent;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.view.ui.BaseActivity;
import huya.com.screenmaster.R;
import huya.com.screenmaster.thirdplatform.common.ShareErroCode;
import huya.com.screenmaster.thirdplatform.common.ShareStatusCallback;
import huya.com.screenmaster.thirdplatform.common.ThirdPlatform;
import huya.com.screenmaster.thirdplatform.tencent.WeChatSDK;
import huya.com.screenmaster.widget.dialog.ShareDialog;
import huya.com.screenmaster.wxapi.WXEntryEvent;

import java.util.HashMap;

/**
 * This maps WeChat, Weibo and Tencent share results onto ShareStatusCallback. Each outcome is
 * reported and the loading shown in onShareStart is dismissed. Subclasses supply getShareSource and
 * sortType.
 */
public abstract class ShareActivity extends BaseActivity implements WbShareCallback, ShareStatusCallback {

    /**
     * A value of 1 reports success with sort "video" and any other value with "full"; it is also
     * passed to ShareDialog.
     */
    protected int sortType;

    /**
     * The platform of the share last started from the share dialog.
     */
    protected ThirdPlatform thirdPlatform;

    @Override
    protected boolean isEventBusEnabled() {
        // Needed so handleEvent receives the WXEntryEvent posted for WeChat responses.
        return true;
    }

    @Override
    protected void handleEvent(EventCenter center) {
        if (center != null && center.getData() != null) {
            if (center.getData() instanceof WXEntryEvent) {
                BaseResp resp = ((WXEntryEvent) center.getData()).getResponse();
                // The response is paired with the platform WeChatSDK recorded for its last share,
                // not with the thirdPlatform field.
                ThirdPlatform thirdPlatform = WeChatSDK.INSTANCE.getLastSharePlatform();
                // ERR_OK means success and ERR_USER_CANCEL means cancel; any other code is an
                // error carrying that code.
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        onShareSuccess(thirdPlatform);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        onShareCancel(thirdPlatform);
                        break;
                    default:
                        onShareError(thirdPlatform, resp.errCode);
                        break;
                }
            }
        }
    }

    @Override
    public void onShareStart(ThirdPlatform platform) {
        showLoading("");
    }

    @Override
    public void onShareError(ThirdPlatform platform, int errCode) {
        HashMap<String,String> map = new HashMap<>();
        map.put("platform", platform.getName());
        map.put("reason", "Failure");
        // ERROR_UNKNOWN is tracked as "none"; any other code as its decimal text, for example -3
        // becomes "-3".
        map.put("errorcode", errCode == ShareErroCode.ERROR_UNKNOWN ? "none" : errCode + "");
        DataTrackerManager.getInstance().reportEvent("olpreview_share_fail", map);

        String msg = "";
        // Not installed gives the not_install text followed by the app name; unknown gives the
        // plain share_error text; any other code is appended, for example "share_error(-3)".
        switch (errCode) {
            case ShareErroCode.ERROR_NOT_INSTALLED:
                msg = getString(R.string.not_install) + platform.getAppName();
                break;
            case ShareErroCode.ERROR_UNKNOWN:
                msg = getString(R.string.share_error);
                break;
            default:
                msg = getString(R.string.share_error) + "(" + errCode + ")";
                break;
        }
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        // Every outcome path ends here, so the loading never stays up after a result.
        onShareDismiss(platform);
    }

    @Override
    public void onShareDismiss(ThirdPlatform platform) {
        dismissLoading();
    }

    @Override
    public void onShareSuccess(ThirdPlatform platform) {
        HashMap<String, String> map = new HashMap<>();
        map.put("platform", platform.getName());
        if(sortType == 1){
            map.put("sort", "video");
        }else{
            map.put("sort", "full");
        }
        DataTrackerManager.getInstance().reportEvent("olpreview_share_success", map);

        onShareDismiss(platform);
    }

    @Override
    public void onShareCancel(ThirdPlatform platform) {
        HashMap<String,String> map = new HashMap<>();
        map.put("platform", platform.getName());
        map.put("reason", "Cancel");
        map.put("errorcode", "none");
        DataTrackerManager.getInstance().reportEvent("olpreview_share_fail", map);

        onShareDismiss(platform);
    }

    public void setThirdPlatform(ThirdPlatform thirdPlatform) {
        this.thirdPlatform = thirdPlatform;
    }

    public void showShareDialog(String label) {
        // The dialog gets this activity, the label, the subclass's share source and sortType.
        new ShareDialog(this, label,getShareSource(),sortType).show();
    }

    /**
     * The source that the share dialog reports the share under.
     */
    protected abstract String getShareSource();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No listener is passed, so any result the Tencent SDK delivers is not routed to the
        // callbacks here.
        Tencent.onActivityResultData(requestCode, resultCode, data, null);
    }

    //*********************************以下代码是微博sdk相关************************************************
    private WbShareHandler weiboShareHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weiboShareHandler = new WbShareHandler(this);
        // A registration failure is only logged; the handler is kept and used later anyway.
        try {
            weiboShareHandler.registerApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WbShareHandler getWeiboShareHandler() {
        return weiboShareHandler;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo delivers its share result through a new intent, which the handler turns into the
        // onWb* callbacks below.
        weiboShareHandler.doResultIntent(intent, this);
    }

    @Override
    public void onWbShareSuccess() {
        //转发成功
        onShareSuccess(ThirdPlatform.SINA_WEIBO);
    }

    @Override
    public void onWbShareCancel() {
        //转发取消
        onShareCancel(ThirdPlatform.SINA_WEIBO);
    }

    @Override
    public void onWbShareFail() {
        //转发失败
        onShareError(ThirdPlatform.SINA_WEIBO, ShareErroCode.ERROR_UNKNOWN);
    }
}
