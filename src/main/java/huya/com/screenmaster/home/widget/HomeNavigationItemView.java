/*
 * Horizontal LinearLayout that fills itself with the layout_home_navigation_item layout when
 * created, from code or from XML.
 */
package huya.com.screenmaster.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import huya.com.screenmaster.R;

public class HomeNavigationItemView extends LinearLayout {
    public HomeNavigationItemView(Context context) {
        this(context, null);
    }

    public HomeNavigationItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeNavigationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Set after the super constructor has read any XML attributes, so the children line up
        // horizontally whatever the XML declares for this view.
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_navigation_item, this, true);
    }
}
