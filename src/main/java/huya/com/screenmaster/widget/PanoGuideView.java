/*
 * Builds a centred vertical layout from panoguide_layout, with an icon and a label, and animates
 * the icon swinging and sliding sideways. The constructors measure the label's text once and cap
 * the left and right travel so that the icon's movement follows the span of that text.
 * playPanorama makes the view visible and runs a rotation and a translation together; the set's
 * end listener hides the view again. stopPanorama, which is also called on detach, cancels the
 * set, and this also reaches that end listener and hides the view.
 */
package huya.com.screenmaster.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import huya.com.screenmaster.R;

/**
 * 全景引导View
 */
public class PanoGuideView extends LinearLayout {
    private ImageView icon;
    private TextView label;

    private AnimatorSet animator;

    /**
     * Final and created in each constructor before initAttributes, which fills it from the label's
     * text.
     */
    private final Rect textBounds;
    private int iconWidth;
    private int centerX;
    /**
     * The distance from the text's left edge to the left edge of an icon of iconWidth centred on
     * the text; it caps both travel limits.
     */
    private int maxOffset;


    private int maxAngle;
    private int leftLimit;
    private int rightLimit;

    public PanoGuideView(Context context) {
        super(context);
        textBounds = new Rect();
        initAttributes(context, null);
    }

    public PanoGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textBounds = new Rect();
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.panoguide_layout, this, true);
        icon = (ImageView) findViewById(R.id.icon);
        label = (TextView) findViewById(R.id.label);
        iconWidth = (int) getContext().getResources().getDimension(R.dimen.hs_guide_page_icon_indicator_w);

        // The bounds come from the text present when the layout is inflated; later changes to the
        // label text do not update the limits.
        String textDrawString = label.getText().toString();
        label.getPaint().getTextBounds(textDrawString, 0, textDrawString.length(), textBounds);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PanoGuideView, 0, 0);
        leftLimit = (int) typedArray.getDimension(1, 0);
        rightLimit = (int) typedArray.getDimension(2, 0);
        // Attribute index 0 gives the swing angle in degrees, defaulting to 45.
        maxAngle = typedArray.getInt(0, 45);

        centerX = textBounds.centerX();
        // For example, text bounds from 0 to 300 give a centerX of 150, and an iconWidth of 60
        // then gives a maxOffset of 150 − 30 − 0 = 120.
        maxOffset = centerX - iconWidth / 2 - textBounds.left;

        // The limits are taken as positive distances and capped at maxOffset, so a leftLimit of
        // −200 becomes 120 and one of 80 stays 80.
        leftLimit = (Math.abs(leftLimit) > maxOffset) ? maxOffset : Math.abs(leftLimit);
        rightLimit = (Math.abs(rightLimit) > maxOffset) ? maxOffset : Math.abs(rightLimit);
        typedArray.recycle();
    }

    public void stopPanorama() {
        if (animator != null) {
            // Cancelling an AnimatorSet also calls onAnimationEnd on its listeners, so stopping
            // hides the view.
            animator.cancel();
            animator.end();
        }
    }

    public void playPanorama(int repeatCount) {
        // A new set each time, so no animators or listeners of an earlier play are left on it; the
        // old set's cancel hides the view, so it is shown again before the new play starts.
        if (animator != null) {
            animator.cancel();
            animator.end();
        }
        animator = new AnimatorSet();

        // The icon turns from +maxAngle through 0 to −maxAngle, and REVERSE plays each repeat
        // backwards, so it swings back and forth. repeatCount adds extra passes, and
        // ValueAnimator.INFINITE (−1) keeps it going until stopPanorama is called.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(icon, "rotationY", maxAngle, 0, -maxAngle);
        rotateAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rotateAnimator.setRepeatCount(repeatCount);

        // The icon slides from −leftLimit to +rightLimit, with the same repeat settings as the
        // rotation, so the turn and the shift stay in step.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(icon, "translationX", -leftLimit, 0, rightLimit);
        translateAnimator.setRepeatMode(ValueAnimator.REVERSE);
        translateAnimator.setRepeatCount(repeatCount);

        animator.playTogether(rotateAnimator, translateAnimator);
        // The duration set on the AnimatorSet applies to both child animators, so each pass takes
        // 1000 ms and a repeatCount of 2 runs for 3 s.
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The view hides itself whether the set finishes on its own or is cancelled.
                setVisibility(View.GONE);
            }
        });
        setVisibility(View.VISIBLE);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stopping on detach ends the running animators that still target the icon and leaves the
        // view hidden.
        stopPanorama();
    }
}
