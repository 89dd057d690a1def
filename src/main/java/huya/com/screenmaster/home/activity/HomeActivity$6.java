/*
 * Handles visibility changes of the voice guide built in showHomeGuide. Nothing happens when the
 * guide is shown; on dismissal it acts on the reason code.
 */
package huya.com.screenmaster.home.activity;

import android.widget.Toast;

import huya.com.screenmaster.R;
import huya.com.screenmaster.ScreenMasterApplication;
import huya.com.screenmaster.home.guide.GuideBuilder.OnVisibilityChangedListener;
import huya.com.screenmaster.home.widget.HomeBottomView;

class HomeActivity$6 implements OnVisibilityChangedListener
{
    final HomeActivity activity;
    
    HomeActivity$6(final HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onShown() {
    }
    
    @Override
    public void onDismiss(final int reason) {
        String string = null;
        // Reason 1 flips the voice state from the bar's last value and toasts the matching text,
        // so off becomes on with the switch-on text.
        if (reason == 1) {
            if (this.activity.mHomeBottomView.getLastType() == HomeBottomView.STATE_VOICE_OFF) {
                this.activity.mHomeBottomView.setVoiceState(HomeBottomView.STATE_VOICE_ON);
                string = ScreenMasterApplication.getContext().getResources().getString(R.string.home_voice_switch_on);
            }
            else if (this.activity.mHomeBottomView.getLastType() == HomeBottomView.STATE_VOICE_ON) {
                this.activity.mHomeBottomView.setVoiceState(HomeBottomView.STATE_VOICE_OFF);
                string = ScreenMasterApplication.getContext().getResources().getString(R.string.home_voice_switch_Off);
            }
            Toast.makeText(ScreenMasterApplication.getContext(), string, Toast.LENGTH_SHORT).show();
        }
        else {
            // Any other reason, such as 2 from onBackPressed, clears the voice button's image
            // instead.
            this.activity.mHomeBottomView.getIvVoice().setImageDrawable(null);
        }
    }
}
