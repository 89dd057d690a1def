/*
 * Shows an image stretched to fill the view (FIT_XY) and sizes the view to a set width-to-height
 * ratio, keeping one measured side and deriving the other from it. When type equals
 * TYPE_BACKGROUND it also draws the beauty_watermark drawable near the bottom edge, placed across
 * by srcGravity and inset by offsetX and offsetY. The constructors read the offsets and gravity
 * from XML attributes. The setters for ratio, padding mode and measuring side request a new
 * layout, while those for offsets, gravity and type only redraw.
 */
package huya.com.screenmaster.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import huya.com.screenmaster.R;

/**
 * 按指定宽高比伸缩的ImageView
 */
public class FitScaleImageView extends AppCompatImageView {

    /**
     * Only this type value makes onDraw paint the overlay; type starts at 0, so nothing is drawn
     * until setType(TYPE_BACKGROUND).
     */
    public static final int TYPE_BACKGROUND = 2;
    public static final int GRAVITY_START = 1;
    public static final int GRAVITY_END = 2;
    public static final int GRAVITY_CENTER = 3;

    /**
     * Reused on every draw and reset at the start of onDraw, so translations never pile up between
     * frames.
     */
    private Matrix matrix;
    private Drawable drawable;

    private int type;
    private int offsetX;
    private int offsetY;
    private int srcGravity;
    /**
     * Width divided by height; the default 1 makes the view square.
     */
    private float scale = 1.0f;
    /**
     * When true the height from the parent measurement is kept and the width is derived; when
     * false the width is kept and the height is derived.
     */
    private boolean measureByHeight = true;
    /**
     * When true the ratio applies to the content area inside the padding rather than to the whole
     * view.
     */
    private boolean excludePadding = false;

    public FitScaleImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public FitScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FitScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FitScaleImageView, 0, 0);
        // Attributes are read by their index in the styleable array, and dimensions are truncated
        // to whole pixels.
        offsetX = (int) typedArray.getDimension(0, 0);
        offsetY = (int) typedArray.getDimension(1, 0);
        srcGravity = typedArray.getInt(2, GRAVITY_START);

        typedArray.recycle();
        drawable = context.getResources().getDrawable(R.drawable.beauty_watermark);
        // Bounds sit at the origin with the intrinsic size, so where the drawable appears depends
        // only on the matrix translation in onDraw.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix = new Matrix();

        setScaleType(ScaleType.FIT_XY);
    }

    public void setAspectRatio(int width, int height) {
        // Computed in double before narrowing, so arguments 16 and 9 give about 1.778 rather than
        // the integer quotient 1.
        scale = (float) (1.0 * width / height);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Saving and restoring around concat keeps the overlay's translation from affecting
        // anything drawn on this canvas afterwards.
        canvas.save();
        matrix.reset();

        //overlay
        Drawable overlay = type == TYPE_BACKGROUND ? drawable : null;

        if (overlay != null) {
            int translateX;
            // CENTER centres the drawable and then shifts it by offsetX, START insets it from the
            // left, and any other value, END included, insets it from the right. For example, with
            // a canvas width of 1080, a drawable width of 200 and offsetX 20, the x position is
            // 460 for CENTER, 20 for START and 860 otherwise.
            switch (srcGravity) {
                case GRAVITY_CENTER:
                    translateX = offsetX + (canvas.getWidth() - drawable.getIntrinsicWidth()) / 2;
                    break;
                case GRAVITY_START:
                    translateX = offsetX;
                    break;
                default:
                    translateX = canvas.getWidth() - drawable.getIntrinsicWidth() - offsetX;
                    break;
            }
            // The drawable's bottom edge sits offsetY above the canvas bottom; a height of 1920, a
            // drawable height of 80 and offsetY 30 give y = 1810.
            matrix.setTranslate(translateX, canvas.getHeight() - drawable.getIntrinsicHeight() - offsetY);
            canvas.concat(matrix);
            overlay.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calling super first fills getMeasuredWidth and getMeasuredHeight with the normal result;
        // only one side is then replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (measureByHeight) {
            int height = getMeasuredHeight();
            if (excludePadding) {
                height -= getPaddingTop() + getPaddingBottom();
            }
            // For example, a height of 900 with 50 px top and bottom padding and a scale of 16/9
            // leaves 800, which gives (int) 1422.2 = 1422 before the side padding is added back.
            int width = (int) (height * scale);
            if (excludePadding) {
                width += getPaddingLeft() + getPaddingRight();
            }
            // The derived width is set without being checked against widthMeasureSpec, so it can
            // be larger than the parent offered.
            setMeasuredDimension(width, getMeasuredHeight());
        } else {
            int width = getMeasuredWidth();
            if (excludePadding) {
                width -= getPaddingLeft() + getPaddingRight();
            }
            // With a width of 1080, no padding and a scale of 16/9, the height is (int) 607.5 =
            // 607.
            int height = (int) (width / scale);
            if (excludePadding) {
                height += getPaddingTop() + getPaddingBottom();
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    public void setExcludePadding(boolean excludePadding) {
        // The setters act only on a real change, so setting an unchanged value triggers no layout
        // or redraw.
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

    public void setOffsetX(int offsetX) {
        if (this.offsetX != offsetX) {
            this.offsetX = offsetX;
            invalidate();
        }
    }

    public void setOffsetY(int offsetY) {
        if (this.offsetY != offsetY) {
            this.offsetY = offsetY;
            invalidate();
        }
    }

    public void setSrcGravity(int srcGravity) {
        if (this.srcGravity != srcGravity) {
            this.srcGravity = srcGravity;
            invalidate();
        }
    }

    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            invalidate();
        }
    }
}
