package huya.com.screenmaster.home.guide;

import android.view.LayoutInflater;
import android.view.View;

/**
 * One view of a guide, placed beside the guide's target (or, without a target, beside the
 * top-left corner of the screen).
 */
public interface IUiComponent {

    /**
     * The side of the target it stands on: 1 left, 2 above, 3 right, 4 below, 5 over it.
     */
    int getMode();

    View getView(LayoutInflater inflater);

    /**
     * How it lines up with the target along that side: 16 start, 32 center, 48 end.
     */
    int getGravity();

    /**
     * Horizontal shift in dp.
     */
    int getOffsetX();

    /**
     * Vertical shift in dp.
     */
    int getCenterX();
}
