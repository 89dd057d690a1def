/*
 * Player listener for VideoEngine that reports info warnings and errors, keyed by the engine's
 * current video id and the what code. It ignores the extra code and the prepare and completion
 * events.
 */
package huya.com.screenmaster.service;

import huya.com.libcommon.player.ScreenMasterPlayer;
import huya.com.libcommon.player.ScreenMasterPlayerListener;
import huya.com.screenmaster.util.ReportUtil;

class ScreenMasterPlayerCallback implements ScreenMasterPlayerListener {
	final VideoEngine engine;

	ScreenMasterPlayerCallback(final VideoEngine engine) { this.engine = engine; }

	@Override
	public void onPrepared(ScreenMasterPlayer player) {
	}

	@Override
	public void onInfo(ScreenMasterPlayer player, int what, int extra) {
		ReportUtil.reportVideoWarning(engine.videoId, what);
	}

	@Override
	public void onCompletion(ScreenMasterPlayer player) {
	}

	@Override
	public void onError(ScreenMasterPlayer player, int what, int extra) {
		ReportUtil.reportVideoError(engine.videoId, what);
	}

	@Override
	public void onPreparing(ScreenMasterPlayer player) {
	}
}
