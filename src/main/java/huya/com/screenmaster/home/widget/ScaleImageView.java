/*
 * Image view that can size its height from a known image aspect ratio and draw a badge in a bottom
 * corner over its content. setImageSize supplies the dimensions onMeasure uses, setType decides
 * whether onDraw paints the badge, and offsetX, offsetY and srcGravity, from XML attributes or
 * setters, place it. setImageSize only stores the values, which onMeasure reads on the next layout
 * pass, while the other setters redraw when a value changes.
 */
package huya.com.screenmaster.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import huya.com.screenmaster.R;

public class ScaleImageView extends AppCompatImageView {
    public static final int GRAVITY_LEFT = 1;

    public static final int GRAVITY_RIGHT = 2;

    public static final int GRAVITY_CENTER = 3;

    /**
     * Only this type value draws the badge; any other type draws nothing extra.
     */
    public static final int TYPE_BADGE = 2;

    private int offsetX;

    private int offsetY;

    private int srcGravity;

    private int screenWidth;

    private Drawable sideDrawable;

    private Drawable badgeDrawable;

    private int imageWidth;

    private int imageHeight;

    private Matrix matrix;

    private int type;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScaleImageView, 0, 0);
        offsetX = (int) ta.getDimension(R.styleable.ScaleImageView_offsetX, 0);
        offsetY = (int) ta.getDimension(R.styleable.ScaleImageView_offsetY, 0);
        srcGravity = ta.getInt(R.styleable.ScaleImageView_srcGravity, GRAVITY_LEFT);
        ta.recycle();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        sideDrawable = context.getResources().getDrawable(R.drawable.side_bg_left);
        badgeDrawable = context.getResources().getDrawable(R.drawable.badge);
        // Bounds start at the origin so onDraw can position the badge with a translation alone.
        badgeDrawable.setBounds(0, 0, badgeDrawable.getIntrinsicWidth(), badgeDrawable.getIntrinsicHeight());

        matrix = new Matrix();
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The save and restore pair keeps the badge translation from leaking into later drawing on
        // this canvas.
        canvas.save();
        matrix.reset();

        Drawable d = null;


        if (type == TYPE_BADGE) {
            d = badgeDrawable;
        }

        if (d != null) {
            int translateX;

            // Example with a 300 px wide canvas, a 60 px badge and offsetX 10: left gives x = 10,
            // center gives (300 - 60) / 2 + 10 = 130, and right, or any other gravity, gives 300 -
            // 60 - 10 = 230. The y position puts the badge's bottom offsetY above the canvas
            // bottom.
            if (srcGravity == GRAVITY_LEFT) {
                translateX = offsetX;
            } else if (srcGravity == GRAVITY_CENTER) {
                translateX = (canvas.getWidth() - badgeDrawable.getIntrinsicWidth())/2 + offsetX;
            } else {
                translateX = (canvas.getWidth() - badgeDrawable.getIntrinsicWidth()) - offsetX;
            }
            matrix.setTranslate(translateX, canvas.getHeight() - badgeDrawable.getIntrinsicHeight() - offsetY);
            canvas.concat(matrix);
            d.draw(canvas);
        }

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (imageWidth > 0 && imageHeight > 0) {
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            // Example: a 400 x 300 image gives ratio 0.75; on a 1080 px screen with a 60 px side
            // drawable maxWidth is 300, so a 500 px width spec gives height 225 and a 200 px spec
            // gives 150. The measured width stays the spec size either way.
            float ratio = imageHeight / (imageWidth * 1.0f);
            // height follows the image's aspect ratio, with the width capped at a third of the screen minus the side drawable
            int maxWidth = screenWidth / 3 - sideDrawable.getIntrinsicWidth();
            int height = 0;
            if (widthSize > 0) {

                if (widthSize > maxWidth) {
                    height = (int) (maxWidth * ratio);
                } else {
                    height = (int) (widthSize * ratio);
                }
            } else {
                // With no width to go on, the height spec size is used unchanged.
                height = heightSize;
            }
            setMeasuredDimension(widthSize, height);

        } else {
            // Without a positive width and height, normal ImageView measuring applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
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
