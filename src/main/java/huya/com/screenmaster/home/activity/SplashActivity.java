/*
 * Splash screen that shows a cached splash bitmap, records today's date and the installed version
 * code, and hands over to SplashActivity$SplashHandler after 2000 ms. The handler calls
 * isShowToday, which compares against the todayDate that initViews sets. onDestroy drops the
 * pending message, so a splash closed early does not navigate.
 */
package huya.com.screenmaster.home.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.utils.BitmapPoolUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.ScreenMasterUtil;
import huya.com.libcommon.view.ui.BaseActivity;
import huya.com.screenmaster.R;
import huya.com.screenmaster.home.util.HomeConstant;

import java.util.Calendar;

public class SplashActivity extends BaseActivity {


    @BindView(R.id.layout_sp_root)
    LinearLayout mRootLayout;
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    /**
     * Trimmed output of CommonUtil.formatDate, compared exactly against the config's show-time
     * entries.
     */
    private String todayDate;
    private Handler splashHandler;

    @Override
    protected void onNetChanged(int status) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    protected boolean isShowToday(String[] showTimeString) {
        // Always false for a null list or once firstUser is stored false; an unset flag counts as
        // true.
        if (showTimeString != null && SharedPreferenceManager.getBoolean(HomeConstant.splashFile,
                HomeConstant.firstUser, true)) {
            // "####-##-##" means every day
            if (showTimeString.length == 1 && showTimeString[0].equalsIgnoreCase(HomeConstant.maskDigits)) {
                return true;
            }
            // "****-**-**" means never
            if (showTimeString.length == 1 && showTimeString[0].equalsIgnoreCase(HomeConstant.maskStars)) {
                return false;
            }
            // Otherwise today must equal one entry exactly, with no trimming or case folding, so "
            // x" never matches "x".
            for (String date : showTimeString) {
                if (date.equals(todayDate)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected boolean useBackStack() {
        return false;
    }

    @Override
    protected void onPresenterCreated() {

    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the splash theme is in effect when the base class builds
        // the window content.
        setTheme(R.style.AppTheme_NoActionBar_SplashTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashHandler != null) {
            // Removes message 100 if the splash is destroyed within the 2000 ms, so no screen is
            // started for a dead activity.
            splashHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected View getLoadingTargetView() {
        return mRootLayout;
    }


    @Override
    protected void initViews() {
        splashHandler = new SplashActivity$SplashHandler(this);
        // The message is posted before todayDate is set. This works because the handler runs on
        // this same thread's looper, and the message arrives at least 2000 ms after initViews
        // returns.
        splashHandler.sendEmptyMessageDelayed(100, 2000);
        Bitmap bitmap = BitmapPoolUtil.getPool(BitmapPoolUtil.DEFAULT_POOL).getBitmap(HomeConstant.splashKey);
        // The bitmap is decoded from resources only when the pool lacks it or it was recycled. It
        // is then cached under splashKey for the next launch.
        if(bitmap == null || bitmap.isRecycled()){
            BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.splash);
            bitmap = drawable.getBitmap();
            BitmapPoolUtil.getPool(BitmapPoolUtil.DEFAULT_POOL).putBitmap(HomeConstant.splashKey,bitmap);
        }
        ivSplash.setImageBitmap(bitmap);
        todayDate = CommonUtil.formatDate(System.currentTimeMillis()).trim();
        DataTrackerManager.getInstance().reportEvent("splash", null);
        long lastInstallVersionCode = SharedPreferenceManager.getLong("config", "lastInstallVersionCode", 0L);
        long versionCode = ScreenMasterUtil.getAppVersionCode();
        // The stored code is 0 when unset, so the first launch after an install or an update
        // stores the new code and the current time once.
        if (lastInstallVersionCode != versionCode) {
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            SharedPreferenceManager.putLong("config", "lastInstallVersionCode", versionCode);
            SharedPreferenceManager.putLong("config", "lastInstallTime", currentTimeMillis);
        }

    }

    @Override
    protected void onNetConnected() {

    }
}
