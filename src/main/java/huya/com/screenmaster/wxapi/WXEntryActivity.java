package huya.com.screenmaster.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.yysec.shell.StartException;
import com.yysec.shell.StartShell;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	static {
		StartShell.restore(11);
	}

	/**
	 * Every method here throws StartException, so none returns normally, including onCreate,
	 * onNewIntent, onReq and onResp.
	 */
	private void handleIntent(Intent intent) throws StartException {
		throw new StartException("function not found");
	}

	@Override
	protected void onCreate(Bundle bundle) {
		throw sneakyThrow(new StartException("function not found"));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		throw sneakyThrow(new StartException("function not found"));
	}

	@Override
	public void onReq(BaseReq req) {
		throw sneakyThrow(new StartException("function not found"));
	}

	@Override
	public void onResp(BaseResp resp) {
		throw sneakyThrow(new StartException("function not found"));
	}

	// Throws the given exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased at runtime, so the checked StartException escapes methods that cannot
		// declare it. The RuntimeException return type lets callers write throw.
		throw (T) thrown;
	}
}
