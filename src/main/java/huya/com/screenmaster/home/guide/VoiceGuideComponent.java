package huya.com.screenmaster.home.guide;

import android.view.LayoutInflater;
import android.view.View;

import huya.com.screenmaster.R;

/**
 * Home's voice guide: the two lines of text above the bottom bar's voice button, flush with its
 * end.
 */
public class VoiceGuideComponent implements IUiComponent {

    @Override
    public int getMode() {
        return 2;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_home_voice_guide, null);
    }

    @Override
    public int getGravity() {
        return 48;
    }

    @Override
    public int getOffsetX() {
        return 0;
    }

    @Override
    public int getCenterX() {
        return 0;
    }
}
