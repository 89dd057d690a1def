package huya.com.screenmaster.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.yysec.shell.StartShell;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.screenmaster.thirdplatform.tencent.WeChatSDK;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	static {
		StartShell.restore(11);
	}

	/**
	 * WeChat's SDK reads the intent and calls onReq or onResp; an intent that is not WeChat's
	 * closes the screen at once, as it has nothing to show.
	 */
	private void handleIntent(Intent intent) {
		if (!WeChatSDK.INSTANCE.getApi().handleIntent(intent, this)) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	public void onReq(BaseReq req) {
		// The app shares to WeChat only; a request from WeChat has nothing to open here.
		finish();
	}

	/**
	 * Posts the response on the bus, where ShareActivity turns it into the share's outcome.
	 */
	@Override
	public void onResp(BaseResp resp) {
		EventBusManager.post(new EventCenter<WXEntryEvent>(0, new WXEntryEvent(resp)));
		finish();
	}
}
