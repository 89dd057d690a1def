/*
 * Shows the voice guide once a delayed post from HomeActivity runs, and skips it if the activity
 * is already destroyed.
 */
package huya.com.screenmaster.home.activity;

import huya.com.libcommon.utils.ScreenMasterUtil;

class HomeActivity$1 implements Runnable
{
    final HomeActivity activity;
    
    HomeActivity$1(final HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (!ScreenMasterUtil.isActivityDestroyed(this.activity)) {
            this.activity.showHomeGuide();
        }
    }
}
