package huya.com.libcommon.widget;

/**
 * Told when the list, already at its top, is pulled further down.
 */
public interface OnSwipeListener {
    void onSwipe();
}
