/*
 * Bottom bar with menu, video and voice buttons, where the voice button toggles a stored voice
 * on/off setting. The voice state lives in shared preferences under both a home_voice and a
 * setting key; it is read once at construction to pick the drawable, and is rewritten on each
 * toggle and on setVoiceState with an on or off state, together with a MainIpcClient voice-setting
 * update. lastType mirrors the last on or off state shown. Button clicks are forwarded to one
 * listener, and the voice toggle itself only happens while a listener is set.
 */
package huya.com.screenmaster.home.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.screenmaster.R;
import huya.com.screenmaster.home.util.HomeUtil;
import huya.com.screenmaster.ipc.client.MainIpcClient;

public class HomeBottomView extends LinearLayout implements View.OnClickListener {

    /**
     * Voice button states accepted by setVoiceState; after construction getLastType only ever
     * reports ON or OFF.
     */
    public static final int STATE_VOICE_ON = 1;

    public static final int STATE_VOICE_OFF = 2;

    public static final int STATE_VOICE_LOCKED = 3;

    private ImageView menuView;
    private ImageView voiceView;
    private HomeBottomView.HomeBottomClickListener clickListener;

    private StateListDrawable voiceOnDrawable;

    private StateListDrawable voiceOffDrawable;

    private ImageView videoView;

    private int lastType = -1;
    private Drawable disabledDrawable;

    public HomeBottomView(Context context) {
        this(context, null);
    }

    public HomeBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_bottom, this, true);
        menuView = findView(R.id.ctMenu);
        videoView = findView(R.id.ctVideo);
        voiceView = findView(R.id.ctVoice);

        menuView.setOnClickListener(this);

        voiceView.setOnClickListener(this);
        videoView.setOnClickListener(this);

        // Built once and swapped in as backgrounds, which leaves the image slot free for the
        // disabled overlay set in setVoiceState.
        voiceOnDrawable = HomeUtil.makeStateDrawable(R.drawable.ic_voice_on, R.drawable.ic_voice_on_pressed);
        voiceOffDrawable = HomeUtil.makeStateDrawable(R.drawable.ic_voice_off, R.drawable.ic_voice_off_pressed);
        disabledDrawable = CommonApplication.getContext().getResources().getDrawable(R.drawable.ic_voice_disabled);


        // Defaults to off when nothing has been stored yet; only the home_voice key decides the
        // starting look.
        boolean on = SharedPreferenceManager.getBoolean("home_voice", "status", false);
        if (on) {
            voiceView.setBackgroundDrawable(voiceOnDrawable);
            lastType = STATE_VOICE_ON;
        } else {
            voiceView.setBackgroundDrawable(voiceOffDrawable);
            lastType = STATE_VOICE_OFF;
        }
    }

    /**
     * Unchecked cast to whatever type the receiving field expects; returns null if the id is not
     * in the inflated layout.
     */
    @Nullable
    private <T> T findView(@IdRes int resId) {
        return (T) super.findViewById(resId);
    }

    /**
     * ON and OFF clear the disabled overlay, swap the background, store the state under both keys
     * and tell MainIpcClient; any other value, such as STATE_VOICE_LOCKED, only lays the disabled
     * image over the current background and leaves lastType and the stored values as they were.
     */
    public void setVoiceState(int state) {
        if (state == STATE_VOICE_ON) {
            voiceView.setImageDrawable(null);
            voiceView.setBackgroundDrawable(voiceOnDrawable);
            lastType = STATE_VOICE_ON;
            SharedPreferenceManager.putBoolean("home_voice", "status", true);
            SharedPreferenceManager.putBoolean("setting", "voice", true);


            MainIpcClient.getInstance().updateVoiceSetting();

        } else if (state == STATE_VOICE_OFF) {
            voiceView.setImageDrawable(null);
            voiceView.setBackgroundDrawable(voiceOffDrawable);
            lastType = STATE_VOICE_OFF;
            SharedPreferenceManager.putBoolean("home_voice", "status", false);
            SharedPreferenceManager.putBoolean("setting", "voice", false);

            MainIpcClient.getInstance().updateVoiceSetting();

        } else {
            voiceView.setImageDrawable(disabledDrawable);
        }
    }

    public ImageView getIvMenu() {
        return menuView;
    }

    public ImageView getIvVideo() {
        return videoView;
    }

    public ImageView getIvVoice() {
        return voiceView;
    }

    public int getLastType() {
        return lastType;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            switch (v.getId()) {
                case R.id.ctVoice:
                    // Any tap on the voice button clears the stored lock flag before toggling.
                    SharedPreferenceManager.putBoolean("setting", "lock_voice", false);

                    // The toggle reads the stored state, not lastType, and flips it: stored true
                    // turns the button and both stored values off, stored false turns them on.
                    boolean on = SharedPreferenceManager.getBoolean("home_voice", "status", false);
                    if (on) {
                        voiceView.setImageDrawable(null);
                        voiceView.setBackgroundDrawable(voiceOffDrawable);
                        lastType = STATE_VOICE_OFF;
                        SharedPreferenceManager.putBoolean("home_voice", "status", false);

                        SharedPreferenceManager.putBoolean("setting", "voice", false);
                    } else {
                        voiceView.setImageDrawable(null);
                        voiceView.setBackgroundDrawable(voiceOnDrawable);
                        lastType = STATE_VOICE_ON;
                        SharedPreferenceManager.putBoolean("home_voice", "status", true);

                        SharedPreferenceManager.putBoolean("setting", "voice", true);

                    }

                    MainIpcClient.getInstance().updateVoiceSetting();
                    break;
            }

            // Runs for every button, voice included, after any toggle above.
            clickListener.onBottomClick(v);
        }
    }

    public void setHomeBottomClickListener(HomeBottomView.HomeBottomClickListener listener) {
        this.clickListener = listener;
    }

    public interface HomeBottomClickListener {
        void onBottomClick(View view);
    }
}
