/*
 * Switches one of four placeholder layouts already inside a root view (no Wi-Fi, no result,
 * network exception, loading) to visible and hides the other three, without inflating or replacing
 * views. The layouts are looked up once by id in the constructor. hideAllLayouts and showState
 * first check that all of them were found, so a null root or a missing layout makes them do
 * nothing. Retry clicks go to a LoadingManagerClickListener passed in with the state.
 */
package huya.com.libcommon.loading;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import huya.com.libcommon.R;

/**
 * 不同加载状态
 */

public class LoadingNoAutomaticManager {
    private LinearLayout loadingLayout;
    private LinearLayout noResultLayout;
    private LinearLayout networkExceptionLayout;
    private LinearLayout noWifiLayout;
    private View rootView;

    /**
     * A null rootView leaves every field null, which areViewsInitialized then reports as false.
     */
    public LoadingNoAutomaticManager(View rootView) {
        if (rootView != null) {
            this.rootView = rootView;
            // The casts assume each id is a LinearLayout in the root's tree, and findViewById
            // returns null when an id is absent, which the guard catches later.
            noWifiLayout = (LinearLayout) this.rootView.findViewById(R.id.no_wifi_layout);
            networkExceptionLayout = (LinearLayout)this.rootView.findViewById(R.id.network_exception);
            noResultLayout = (LinearLayout)this.rootView.findViewById(R.id.no_result);
            loadingLayout = (LinearLayout)this.rootView.findViewById(R.id.loading_view);
        }
    }

    /**
     * Stopping a running AnimationDrawable before start() makes it play again from its first
     * frame, while a stopped one just starts. The image's drawable must be an AnimationDrawable or
     * the cast throws ClassCastException.
     */
    private void restartAnimation(ImageView img) {
        AnimationDrawable animation_list = (AnimationDrawable)img.getDrawable();
        if (animation_list.isRunning()) {
            animation_list.stop();
            animation_list.start();
        } else {
            animation_list.start();
        }

    }

    private boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }


    /**
     * Guard used by both public methods, true only when the root and all four layouts were found.
     */
    private boolean areViewsInitialized() {
        return rootView != null && noWifiLayout != null && networkExceptionLayout != null && noResultLayout != null && loadingLayout != null;
    }

    public void hideAllLayouts() {
        if (areViewsInitialized()) {
            loadingLayout.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.GONE);
            networkExceptionLayout.setVisibility(View.GONE);
            noWifiLayout.setVisibility(View.GONE);
        }

    }

    /**
     * State 1 shows no Wi-Fi, 2 no result, 3 network exception and 4 loading, and any other value
     * changes nothing. For states 1 to 3, when the target is already visible only the others are
     * hidden and no listener is attached, so the one from the earlier call stays in effect.
     */
    public void showState(int state, final LoadingNoAutomaticManager.LoadingManagerClickListener listener) {
        if (areViewsInitialized()) {
            switch (state) {
                case 1:
                    if (this.isVisible(noWifiLayout)) {
                        networkExceptionLayout.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                    } else {
                        noWifiLayout.setVisibility(View.VISIBLE);
                        // Here the retry click is on try_btn inside the no-Wi-Fi layout, and a
                        // null listener leaves the button clickable but doing nothing.
                        Button btn = (Button)noWifiLayout.findViewById(R.id.try_btn);
                        btn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onClick(v);
                                }

                            }
                        });
                        networkExceptionLayout.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (this.isVisible(noResultLayout)) {
                        networkExceptionLayout.setVisibility(View.GONE);
                        noWifiLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                    } else {
                        noResultLayout.setVisibility(View.VISIBLE);
                        networkExceptionLayout.setVisibility(View.GONE);
                        noWifiLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    if (this.isVisible(networkExceptionLayout)) {
                        noWifiLayout.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                    } else {
                        networkExceptionLayout.setVisibility(View.VISIBLE);
                        // Unlike state 1, the whole exception layout takes the click, not a
                        // button.
                        networkExceptionLayout.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onClick(v);
                                }

                            }
                        });
                        noResultLayout.setVisibility(View.GONE);
                        noWifiLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    // Loading has no visibility check and no listener, and is set visible on every
                    // call.
                    loadingLayout.setVisibility(View.VISIBLE);
                    networkExceptionLayout.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                    noWifiLayout.setVisibility(View.GONE);

            }

        }
    }

    /**
     * Callback for the retry clicks of states 1 and 3, which receives the button for state 1 and
     * the whole layout for state 3.
     */
    public interface LoadingManagerClickListener {
        void onClick(View view);
    }
}
