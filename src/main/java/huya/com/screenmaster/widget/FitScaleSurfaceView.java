/*
 * Sizes a SurfaceView to a set width-to-height ratio, using the same measuring rule as
 * FitScaleImageView, and does no drawing of its own. Changes to the ratio, the padding mode or the
 * measuring side request a new layout.
 */
package huya.com.screenmaster.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class FitScaleSurfaceView extends SurfaceView {
    /**
     * Width over height; the default of 1 gives a square surface.
     */
    private float scale = 1.0f;
    private boolean measureByHeight = true;
    private boolean excludePadding = false;

    public FitScaleSurfaceView(Context context) {
        super(context);
    }

    public FitScaleSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitScaleSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAspectRatio(int width, int height) {
        // Done in double, so setAspectRatio(4, 3) stores about 1.333 rather than 1.
        scale = (float) (1.0 * width / height);
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's normal measurement runs first; one side is then kept and the other is
        // recomputed from scale.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (measureByHeight) {
            int height = getMeasuredHeight();
            if (excludePadding) {
                height -= getPaddingTop() + getPaddingBottom();
            }
            // With excludePadding set, a measured height of 720 and 20 px top and bottom padding
            // leave 680, which gives (int)(680 × 1.333) = 906 plus the side padding.
            int width = (int) (height * scale);
            if (excludePadding) {
                width += getPaddingLeft() + getPaddingRight();
            }
            setMeasuredDimension(width, getMeasuredHeight());
        } else {
            int width = getMeasuredWidth();
            if (excludePadding) {
                width -= getPaddingLeft() + getPaddingRight();
            }
            // Dividing by scale turns a kept width of 1280 at 4/3 into a height of 960.
            int height = (int) (width / scale);
            if (excludePadding) {
                height += getPaddingTop() + getPaddingBottom();
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    public void setExcludePadding(boolean excludePadding) {
        // Layout is requested only when the flag actually changes.
        if (this.excludePadding != excludePadding) {
            this.excludePadding = excludePadding;
            requestLayout();
        }
    }

    public void setMeasureByHeight(boolean measureByHeight) {
        if (this.measureByHeight != measureByHeight) {
            this.measureByHeight = measureByHeight;
            requestLayout();
        }
    }
}
