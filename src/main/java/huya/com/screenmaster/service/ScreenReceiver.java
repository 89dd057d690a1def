/*
 * Broadcast receiver that keeps VideoWallpaperService's screenOff and callState fields current
 * from screen, unlock and call broadcasts. After each handled action it calls updateEngineVolume
 * so the current engine is muted or unmuted again.
 */
package huya.com.screenmaster.service;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import huya.com.libcommon.utils.CommonUtil;

class ScreenReceiver extends BroadcastReceiver {
	final VideoWallpaperService service;

	ScreenReceiver(VideoWallpaperService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();
		if (intentAction == null)
			return;

		switch (intentAction) {
			case Intent.ACTION_SCREEN_ON:
				KeyguardManager km = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
				if (km != null) {
					// Screen on clears screenOff only while a secure keyguard is showing;
					// otherwise screenOff stays set until ACTION_USER_PRESENT.
					if (km.inKeyguardRestrictedInputMode() && CommonUtil.isKeyguardSecure()) {
						service.screenOff = false;
					}
				}
				service.updateEngineVolume();
				break;
			case Intent.ACTION_SCREEN_OFF:
				// Turning the screen off during a call leaves screenOff unchanged; the call itself
				// already mutes through applyVolume.
				if (service.callState == TelephonyManager.CALL_STATE_IDLE) {
					service.screenOff = true;
				}
				service.updateEngineVolume();
				break;
			case Intent.ACTION_USER_PRESENT:
				service.screenOff = false;
				service.updateEngineVolume();
				break;
			case Intent.ACTION_NEW_OUTGOING_CALL:
				// An outgoing call is treated as ringing, so applyVolume mutes.
				service.callState = TelephonyManager.CALL_STATE_RINGING;
				service.updateEngineVolume();
				break;
			case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
				String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
				// Any state other than these three, or a missing extra, leaves callState
				// unchanged.
				if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
					service.callState = TelephonyManager.CALL_STATE_RINGING;
				}
				if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
					service.callState = TelephonyManager.CALL_STATE_IDLE;
				}
				if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
					service.callState = TelephonyManager.CALL_STATE_OFFHOOK;
				}
				service.updateEngineVolume();
				break;
		}
	}
}
