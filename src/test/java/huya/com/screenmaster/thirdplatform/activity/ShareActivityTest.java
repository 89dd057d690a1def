/*
 * Opens OnlinePreviewActivity with the extras of a home-list click, all pointing at a local
 * ContentServer, then taps the share dialog's buttons. Each result is read from the clipboard, the
 * latest toast or MobclickAgent's event list. The WeChat response test builds WXEntryActivity on
 * its own and calls onResp directly. Tests find their events either at an index taken before the
 * action or by searching backwards with lastEvent.
 */
package huya.com.screenmaster.thirdplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.umeng.analytics.MobclickAgent;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.http.interceptor.ServerAddressInterceptor;
import huya.com.screenmaster.R;
import huya.com.screenmaster.preview.activity.OnlinePreviewActivity;
import huya.com.screenmaster.util.Point;
import huya.com.screenmaster.wxapi.WXEntryActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/**
 * Sharing from the online preview's dialog, with no share app installed: copy link, WeChat's
 * not-installed path and a WeChat response turned into the share's report.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Kept so tearDown can take the activity through pause, stop and destroy.
     */
    private ActivityController<OnlinePreviewActivity> controller;
    private OnlinePreviewActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port; every media URL below is built from the returned address.
        String server = ContentServer.start(0, new File("stubs/server/data"));
        System.setProperty(ServerAddressInterceptor.SERVER_PROPERTY, server);

        // the extras of HomeFragment.onItemClick
        Intent intent = new Intent(CommonApplication.getContext(), OnlinePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("resourceId", 2001);
        bundle.putString("from", "home");
        bundle.putSerializable("location", new Point(1, 1));
        bundle.putString("coverImageUrl", server + "/media/cover_blue.png");
        bundle.putString("downloadUrl", server + "/media/loop.mp4");
        bundle.putString("previewVideoUrl", server + "/media/loop.mp4");
        bundle.putInt("type", 1);
        intent.putExtras(bundle);
        // setup() runs create, start and resume, so the share button exists before the tests tap
        // it.
        controller = Robolectric.buildActivity(OnlinePreviewActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // lets ButterKnife take clicks again (it re-enables them on the main looper)
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying the activity keeps it from living on into the next test.
        controller.pause().stop().destroy();
        ContentServer.stop();
    }

    /** Taps the preview's share button; the dialog that opens. */
    private Dialog openShareDialog() {
        activity.findViewById(R.id.share_button).performClick();
        // The dialog is shown through the main looper, so it is run before the latest dialog is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static MobclickAgent.Event lastEvent(String id) {
        List<MobclickAgent.Event> events = MobclickAgent.getEvents();
        // Searches from the newest event backwards; returns null if none has the id, and callers
        // then throw when they read attributes.
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).id.equals(id)) {
                return events.get(i);
            }
        }
        return null;
    }

    @Test
    public void copyLinkPutsTheLinkOnTheClipboard() {
        Dialog dialog = openShareDialog();
        // The event list only grows, so the first event logged after the click sits at this index.
        int before = MobclickAgent.getEvents().size();
        for (int id : new int[] {R.id.button_wechat, R.id.button_wechat_timeline, R.id.button_weibo,
                R.id.button_qq, R.id.button_qzone, R.id.button_copy_link}) {
            Button button = dialog.findViewById(id);
            assertTrue(button.isShown());
            // wide enough to show its word
            assertTrue(button.getWidth() >= button.getPaint().measureText(button.getText().toString()));
        }

        dialog.findViewById(R.id.button_copy_link).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the copy_link_text prefix followed by the share link, as a
        // single item.
        assertEquals(activity.getString(R.string.copy_link_text) + "http://t.cn/RSFEeZ5",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy_to_clipboard_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // The copy event must be the first event logged after the size was taken at 389.
        assertEquals("olpreview_share_copy", MobclickAgent.getEvents().get(before).id);
    }

    @Test
    public void weChatWithoutItsAppShowsNotInstalled() {
        Dialog dialog = openShareDialog();

        // No WeChat app is installed here, so this takes the not-installed path.
        dialog.findViewById(R.id.button_wechat).performClick();

        assertEquals(activity.getString(R.string.not_install) + activity.getString(R.string.txt_wechat),
                ShadowToast.getTextOfLatestToast());
        // Both a fail event, with platform WECHAT and error code -10001, and the share event
        // itself must be logged.
        MobclickAgent.Event fail = lastEvent("olpreview_share_fail");
        assertEquals("WECHAT", fail.attributes.get("platform"));
        assertEquals("-10001", fail.attributes.get("errorcode"));
        assertEquals("WECHAT", lastEvent("olpreview_share").attributes.get("platform"));
    }

    @Test
    public void weChatResponseBecomesTheShareReport() {
        // Only create() runs; the response is passed in directly rather than through an intent.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        int before = MobclickAgent.getEvents().size();

        SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(ok);
        // Runs anything onResp posted to the main looper before the events are read.
        shadowOf(Looper.getMainLooper()).idle();

        MobclickAgent.Event success = MobclickAgent.getEvents().get(before);
        assertEquals("olpreview_share_success", success.id);
        assertEquals("WECHAT", success.attributes.get("platform"));
        // The entry activity must finish after handling a response.
        assertTrue(entry.isFinishing());

        SendMessageToWX.Resp failed = new SendMessageToWX.Resp();
        failed.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        entry.onResp(failed);
        shadowOf(Looper.getMainLooper()).idle();

        // Searched by id, since other events may come before it after the second response.
        MobclickAgent.Event fail = lastEvent("olpreview_share_fail");
        assertEquals("Failure", fail.attributes.get("reason"));
        assertEquals(String.valueOf(BaseResp.ErrCode.ERR_SENT_FAILED), fail.attributes.get("errorcode"));
        // The toast text is share_error followed by the error code in parentheses.
        assertEquals(activity.getString(R.string.share_error) + "(" + BaseResp.ErrCode.ERR_SENT_FAILED + ")",
                ShadowToast.getTextOfLatestToast());
    }
}
