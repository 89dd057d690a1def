/*
 * Shows a title-less share sheet at the bottom of a ShareActivity, with one button per platform
 * and one copy-link button. Each platform handler records the chosen platform on the activity,
 * passes the activity to that platform's SDK singleton, reports an analytics event built from the
 * label, source and sort type given at construction, then dismisses. The copy-link handler puts
 * text on the system clipboard, dismisses, shows a toast and reports its own event.
 */
package huya.com.screenmaster.widget.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.screenmaster.R;
import huya.com.screenmaster.thirdplatform.activity.ShareActivity;
import huya.com.screenmaster.thirdplatform.common.ThirdPlatform;
import huya.com.screenmaster.thirdplatform.sina.WeiboSDK;
import huya.com.screenmaster.thirdplatform.tencent.QQSDK;
import huya.com.screenmaster.thirdplatform.tencent.WeChatSDK;

import java.util.HashMap;

public class ShareDialog extends Dialog {

    /**
     * Serves as the dialog's context, receives the chosen platform and is passed to every SDK
     * share call.
     */
    private ShareActivity activity;
    private String label;
    private String source;
    private int sortType;

    public ShareDialog(ShareActivity activity, String label, String source, int sortType) {
        // The style is applied here, while the layout is set later in initDialog.
        super(activity, R.style.ShareDialogStyle);
        this.activity = activity;
        this.label = label;
        this.source = source;
        this.sortType = sortType;
        initDialog();
    }

    private void initDialog() {
        // This must run before setContentView, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        setContentView(R.layout.share_dialog_layout);
        // Binding needs the inflated layout, so it comes after setContentView and links each
        // button to its handler below.
        ButterKnife.bind(this);
    }

    /**
     * Builds the platform, label and sort values and reports them under one of two event names.
     * For example, sortType 1, source "splash" and SINA_WEIBO report new_olpreview_share with sort
     * "video".
     */
    private void trackShare(ThirdPlatform thirdPlatform) {
        HashMap<String, String> map = new HashMap<>();
        map.put("platform", thirdPlatform.getName());
        map.put("label", label);
        // sort type 1 is a video share, anything else a full share
        if (sortType == 1) {
            map.put("sort", "video");
        } else {
            map.put("sort", "full");
        }
        // Calling equals on the literal means a null source does not throw and is reported under
        // olpreview_share.
        if ("splash".equals(source)) {
            DataTrackerManager.getInstance().reportEventAndValue("new_olpreview_share",
                    "new_olpreview_share_1", map, 1);
        } else {
            DataTrackerManager.getInstance().reportEventAndValue("olpreview_share",
                    "olpreview_share_1", map, 1);
        }
    }

    @OnClick(R.id.button_wechat_timeline)
    protected void shareToWeChatTimeline() {
        ThirdPlatform thirdPlatform  = ThirdPlatform.TENCENT_WECHAT_TIMELINE;

        // The platform is set on the activity before the SDK share starts, and every platform
        // handler below repeats this order.
        activity.setThirdPlatform(thirdPlatform);
        WeChatSDK.INSTANCE.shareToWeChatTimeline(activity);

        // Tracking and dismissal happen only after the SDK call returns.
        trackShare(thirdPlatform);
        dismiss();
    }

    @OnClick(R.id.button_wechat)
    protected void shareToWeChat() {
        ThirdPlatform thirdPlatform  = ThirdPlatform.TENCENT_WECHAT;

        activity.setThirdPlatform(thirdPlatform);
        WeChatSDK.INSTANCE.shareToWeChatSession(activity);

        trackShare(thirdPlatform);
        dismiss();
    }

    @OnClick(R.id.button_weibo)
    protected void shareToWeibo() {
        ThirdPlatform thirdPlatform  = ThirdPlatform.SINA_WEIBO;

        activity.setThirdPlatform(thirdPlatform);
        WeiboSDK.INSTANCE.shareToWeibo(activity);

        trackShare(thirdPlatform);
        dismiss();
    }

    @OnClick(R.id.button_qzone)
    protected void shareToQZone() {
        ThirdPlatform thirdPlatform  = ThirdPlatform.TENCENT_QZONE;

        activity.setThirdPlatform(thirdPlatform);
        QQSDK.INSTANCE.shareToQZone(activity);

        trackShare(thirdPlatform);
        dismiss();
    }

    @OnClick(R.id.button_qq)
    protected void shareToQQ() {
        ThirdPlatform thirdPlatform  = ThirdPlatform.TENCENT_QQ;

        activity.setThirdPlatform(thirdPlatform);
        QQSDK.INSTANCE.shareToQQ(activity);

        trackShare(thirdPlatform);
        dismiss();
    }

    @OnClick(R.id.button_copy_link)
    protected void copyLink() {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        String shortUrl = getContext().getString(R.string.copy_link_text) + "http://t.cn/RSFEeZ5";
        // The clip label is null, and only the text is stored.
        cm.setPrimaryClip(ClipData.newPlainText(null, shortUrl));
        dismiss();
        Toast.makeText(getContext(), getContext().getString(R.string.copy_to_clipboard_hint), Toast.LENGTH_LONG).show();

        // Unlike the platform shares, this event carries no label, source or sort data.
        DataTrackerManager.getInstance().reportEvent("olpreview_share_copy", null);
    }

}
