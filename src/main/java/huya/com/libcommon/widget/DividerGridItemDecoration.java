/*
 * Reads the theme's divider once, reserves its thickness to the right of and below each item in
 * getItemOffsets, and paints into that reserved space in onDraw, so both must use getDividerSize.
 */
package huya.com.libcommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider below and to the right of every item of a grid.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerGridItemDecoration(Context context) {
        // When the theme has no listDivider, divider stays null: nothing is drawn and the offsets
        // are 0.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    private int getDividerSize() {
        // Some dividers have no intrinsic size; 1 px is used then.
        return divider == null ? 0 : Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int size = getDividerSize();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // The bottom bar runs size pixels past the right margin to fill the corner under the
            // right bar; e.g. right 100, margin 0, size 2 gives a bar ending at 102.
            int right = child.getRight() + params.rightMargin + size;
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + size);
            divider.draw(c);
            int vTop = child.getTop() - params.topMargin;
            int vLeft = child.getRight() + params.rightMargin;
            // The right bar stops at top, where the bottom bar begins, so the two never overlap.
            divider.setBounds(vLeft, vTop, vLeft + size, top);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = getDividerSize();
        // The same size is used for the right and the bottom gap, matching the bounds that onDraw
        // sets.
        outRect.set(0, 0, size, size);
    }
}
