package huya.com.screenmaster.home.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HomeActivity$5 extends AnimatorListenerAdapter
{
    final HomeActivity activity;
    
    HomeActivity$5(final HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        // 4 is View.INVISIBLE, so the bar is hidden but still takes its layout space, unlike GONE.
        this.activity.mHomeBottomView.setVisibility(4);
        this.activity.isAnimating = false;
    }
}
