/*
 * Listens for the end of the bottom bar's slide back in and clears isAnimating, so handleEvent
 * knows no slide is running.
 */
package huya.com.screenmaster.home.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HomeActivity$4 extends AnimatorListenerAdapter
{
    final HomeActivity activity;
    
    HomeActivity$4(final HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.isAnimating = false;
    }
}
