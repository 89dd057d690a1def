package huya.com.screenmaster.home.event;

import huya.com.libcommon.eventbus.entity.EventCenter;

/**
 * Tells HomeActivity that the grid's loading state changed (code 1000, data true while loading),
 * so that it hides or shows the bottom bar.
 */
public class BottomViewEvent extends EventCenter<Boolean> {

    public BottomViewEvent(int eventCode, boolean loading) {
        super(eventCode, loading);
    }
}
