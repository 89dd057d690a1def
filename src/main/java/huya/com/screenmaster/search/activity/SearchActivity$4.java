/*
 * Animator listener that keeps a view square. On each frame it sets both width and height to the
 * animated int and reapplies the layout params.
 */
package huya.com.screenmaster.search.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class SearchActivity$4 implements ValueAnimator.AnimatorUpdateListener
{
    final SearchActivity mActivity;
    final View mTargetView;
    
    SearchActivity$4(final SearchActivity activity, final View mTargetView) {
        this.mActivity = activity;
        this.mTargetView = mTargetView;
    }
    
    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The cast holds only for an animator built with ValueAnimator.ofInt, as animateView
        // builds it.
        final int intValue = (int)valueAnimator.getAnimatedValue();
        final ViewGroup.LayoutParams layoutParams = this.mTargetView.getLayoutParams();
        layoutParams.width = intValue;
        layoutParams.height = intValue;
        // Changing the fields alone requests no layout, so the params are set again.
        this.mTargetView.setLayoutParams(layoutParams);
    }
}
