/*
 * Describes the search guide overlay as an IUiComponent. The constructor converts an arrow offset
 * dimension and half the screen height from pixels to dp, rounded to the nearest whole number. The
 * getters return these values alongside a fixed mode and gravity. getView inflates the guide
 * layout and starts an endlessly repeating slide animation on its arrow.
 */
package huya.com.screenmaster.search.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import huya.com.libcommon.utils.CommonUtil;
import huya.com.screenmaster.R;
import huya.com.screenmaster.ScreenMasterApplication;
import huya.com.screenmaster.home.guide.IUiComponent;

/**
 * 搜索引导
 */

public class SearchGuideComponent implements IUiComponent {
    private int arrowOffsetX = 0;
    private int arrowCenterX = 0;

    public SearchGuideComponent(){
        int screenHeight = CommonUtil.getScreenHeight(ScreenMasterApplication.getInstance());
        float density = ScreenMasterApplication.getInstance().getResources().getDisplayMetrics().density;
        float offsetXFloat = ScreenMasterApplication.getInstance().getResources().getDimension(R.dimen.search_screen_guide_arrow_offset_x) / density;
        // Uses half the screen height, with integer division before dividing by density. For
        // example, 1921 px gives 960, and at density 3 that gives 320 dp.
        float arrowCenterXFloat = screenHeight / 2 / density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number, so
        // 12.6 becomes 13.
        arrowOffsetX = (int) (offsetXFloat + 0.5);
        arrowCenterX = (int) (arrowCenterXFloat + 0.5);
    }

    @Override
    public int getMode() {
        return 3;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated without a parent, so the layout root's own layout parameters are not applied
        // until the caller attaches it.
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.search_screen_yes_no_guide, null);
        Animation animation = AnimationUtils.loadAnimation(ScreenMasterApplication.getInstance(), R.anim.slide_to_left);
        animation.setRepeatCount(Animation.INFINITE);
        ImageView arrow = (ImageView) relativeLayout.findViewById(R.id.iv_search_guide_arrow);
        arrow.startAnimation(animation);
        return relativeLayout;
    }

    @Override
    public int getGravity() {
        return 32;
    }

    @Override
    public int getOffsetX() {
        return arrowOffsetX;
    }

    @Override
    public int getCenterX() {
        return arrowCenterX;
    }
}
