package huya.com.screenmaster.home.activity;

import android.widget.Toast;

import huya.com.screenmaster.ScreenMasterApplication;
import huya.com.screenmaster.home.guide.GuideBuilder.OnVisibilityChangedListener;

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
    public void onDismiss(final int i) {
        String string = null;
        // Dismiss type 1 toggles voice. lastType 2 sets state 1 with the "on" text, and lastType 1
        // sets state 2 with the "off" text.
        if (i == 1) {
            if (this.activity.mHomeBottomView.getLastType() == 2) {
                this.activity.mHomeBottomView.setVoiceState(1);
                // These literal IDs are R$string home_voice_switch_on (2131165258) and
                // home_voice_switch_Off (2131165257).
                string = ScreenMasterApplication.getContext().getResources().getString(2131165258);
            }
            else if (this.activity.mHomeBottomView.getLastType() == 1) {
                this.activity.mHomeBottomView.setVoiceState(2);
                string = ScreenMasterApplication.getContext().getResources().getString(2131165257);
            }
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(ScreenMasterApplication.getContext(), string, 0).show();
        }
        else {
            this.activity.mHomeBottomView.getIvVoice().setImageDrawable(null);
        }
    }
}
