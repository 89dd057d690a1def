/*
 * Listens for the end of the bottom bar's slide out, then hides the bar so it takes no touches and
 * clears isAnimating for handleEvent.
 */
package huya.com.screenmaster.home.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HomeActivity$5 extends AnimatorListenerAdapter
{
    final HomeActivity activity;
    
    HomeActivity$5(final HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.mHomeBottomView.setVisibility(View.INVISIBLE);
        this.activity.isAnimating = false;
    }
}
