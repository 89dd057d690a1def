/*
 * Switches the content to the chosen category once the drawer closes. When the drawer opens, it
 * sets the setting entry's icon from the stored update flag. Slides and state changes are ignored.
 */
package huya.com.screenmaster.home.activity;

import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.view.View;

import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.screenmaster.R;
import huya.com.screenmaster.home.util.HomeConstant;
import huya.com.screenmaster.home.util.HomeUtil;

class HomeActivity$3 implements DrawerListener
{
    final HomeActivity activity;
    
    HomeActivity$3(final HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDrawerClosed(final View view) {
        // The tag is "HomeFragment" plus fragmentIndex, so category id 3 gives "HomeFragment3".
        // selectTypeAt sets that index before the drawer is closed.
        this.activity.switchFragment("HomeFragment" + this.activity.fragmentIndex);
    }
    
    @Override
    public void onDrawerOpened(final View view) {
        if (SharedPreferenceManager.getBoolean(HomeConstant.updateFile, HomeConstant.update, false)) {
            HomeUtil.setTextViewDrawable(this.activity.mTvSetting, R.drawable.ic_setting_update);
        }
        else {
            HomeUtil.setTextViewDrawable(this.activity.mTvSetting, R.drawable.ic_setting);
        }
    }
    
    @Override
    public void onDrawerSlide(final View view, final float n) {
    }
    
    @Override
    public void onDrawerStateChanged(final int n) {
    }
}
