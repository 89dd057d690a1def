package huya.com.screenmaster.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.yysec.shell.StartException;
import com.yysec.shell.StartShell;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.utils.ScreenMasterUtil;
import huya.com.libcommon.view.ui.BaseActivity;
import huya.com.libcommon.view.ui.BaseFragment;
import huya.com.screenmaster.R;
import huya.com.screenmaster.home.bean.HomeTypeDataBean;
import huya.com.screenmaster.home.guide.GuideBuilder;
import huya.com.screenmaster.home.guide.GuideManager;
import huya.com.screenmaster.home.guide.VoiceGuideComponent;
import huya.com.screenmaster.home.presenter.impl.HomeTypePresenterImpl;
import huya.com.screenmaster.home.serviceapi.HomeTypeRequest;
import huya.com.screenmaster.home.util.HomeConstant;
import huya.com.screenmaster.home.util.HomeUtil;
import huya.com.screenmaster.home.view.adapter.HomeNavigationAdapter;
import huya.com.screenmaster.home.view.base.IHomeTypeUpdateView;
import huya.com.screenmaster.home.widget.HomeBottomView;
import huya.com.screenmaster.home.widget.HomeBottomView.HomeBottomClickListener;
import huya.com.screenmaster.home.widget.ScreenMasterUpdateDialog;
import huya.com.screenmaster.home.widget.ScreenMasterUpdateDialog.DialogDismissListener;
import huya.com.screenmaster.local.activity.LocalVideoListActivity;
import huya.com.screenmaster.setting.activity.QualityActivity;
import huya.com.screenmaster.setting.activity.SettingActivity;
import huya.com.screenmaster.setting.bean.UpdateAppDataBean;
import huya.com.screenmaster.setting.serviceapi.UpdateAppRequest;
import huya.com.screenmaster.setting.update.UpdateConfig;
import huya.com.screenmaster.setting.update.UpdateConfig$Builder;
import huya.com.screenmaster.setting.update.UpdateManager;

import java.util.HashMap;
import java.util.List;

/**
 * Home screen with a navigation drawer, a bottom bar and a fragment container. It acts as its own
 * click, list-item, bottom-bar and update-dialog listener, and as the view given to
 * HomeTypePresenterImpl.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IHomeTypeUpdateView, HomeBottomClickListener, DialogDismissListener
{

    /**
     * Bound fields stay non-private because ButterKnife assigns them from generated code.
     * HomeActivity$3, $5 and $6 also read mTvSetting and mHomeBottomView directly.
     */
    @BindView(R.id.ll_content_view)
    RelativeLayout mHomeContentRoot;

    @BindView(R.id.home_bottom_view)
    HomeBottomView mHomeBottomView;

    @BindView(R.id.tv_category_hint)
    TextView mCategoryHint;

    @BindView(R.id.tv_local_video_hint)
    TextView mLocalVideoHint;

    @BindView(R.id.activity_home_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.nav_home_view)
    NavigationView mHomeNavigation;

    @BindView(R.id.tv_feed_back)
    TextView mTvFeedBack;
    @BindView(R.id.tv_issue)
    TextView mTvIssue;
    @BindView(R.id.tv_setting)
    TextView mTvSetting;

    private ListView homeListView;
    private List<HomeTypeDataBean> homeTypeList;
    private HomeNavigationAdapter navigationAdapter;
    private View contentView;
    /**
     * Package-private because HomeActivity$2 calls show and setUpdateData on it.
     */
    ScreenMasterUpdateDialog updateDialog;
    private GuideManager guideManager;
    /**
     * DEFAULT_INDEX is a compile-time constant, so this forward reference is legal and yields 100.
     * With that value the drawer listener switches to the tag "HomeFragment100".
     */
    int fragmentIndex = DEFAULT_INDEX;
    private final static int DEFAULT_INDEX = 100;
    /**
     * Passed unchanged, together with fragmentIndex, to HomeFragment.newInstance.
     */
    private String fragmentTag = StartShell.F(59);

    /**
     * HomeActivity$4 and $5 write this when an animation ends, so it cannot be private.
     */
    boolean isAnimating = false;
    private boolean updateChecking = false;
    /**
     * HomeActivity$2 sets this before it calls showGuideDialog. It is volatile so the write is
     * visible to whichever thread reads it next.
     */
    volatile boolean pendingGuide = false;

    // Method bodies of this class are supplied by the protection shell
    static
    {
        StartShell.restore(1);
    }

    @Override
    protected boolean useBackStack()
    {
        // Categories switch by tag; back leaves the screen rather than walking them back.
        return false;
    }

    @Override
    protected void onPresenterCreated()
    {
        // The presenter exists from here on: the drawer's categories and the update check.
        ((HomeTypePresenterImpl) presenter).loadTypes(new HomeTypeRequest());
        showUpdateCheck();
    }

    @Override
    public Fragment getFragment()
    {
        // Shares createDefaultFragment, so both paths read the current fragmentIndex and
        // fragmentTag.
        return createDefaultFragment();
    }

    @Override
    protected View getLoadingTargetView()
    {
        // The fragment container, not the whole window, is handed to the base class as the loading
        // target.
        return mHomeContentRoot;
    }

    @Override
    public BaseFragment createDefaultFragment()
    {
        // Reads fragmentIndex at call time, so the index must be set before this is called.
        return HomeFragment.newInstance(fragmentIndex, fragmentTag);
    }

    @Override
    public AbsBasePresenter createPresenter()
    {
        // Delegates so that the concrete presenter type stays available through
        // createTypePresenter.
        return createTypePresenter();
    }

    @Override
    protected boolean isEventBusEnabled()
    {
        // BottomViewEvent from the grid and VoiceRefreshEvent from the settings.
        return true;
    }

    @Override
    protected boolean isStatusBarDarkMode()
    {
        return false;
    }

    @Override
    protected int getFragmentContainerId()
    {
        // The fragments go into the content view that the bottom bar floats over.
        return R.id.ll_content_view;
    }

    @Override
    protected void onNetChanged(int state)
    {
        // The grid fragment reloads on its own; nothing changes here for a network type.
    }

    @Override
    protected void onNetConnected()
    {
        // The categories that failed to load without a network are asked for again.
        if (homeTypeList == null || homeTypeList.isEmpty()) {
            ((HomeTypePresenterImpl) presenter).loadTypes(new HomeTypeRequest());
        }
    }

    @Override
    public void onBackPressed()
    {
        // A guide goes first (reason 2: cancelled), then the open drawer, then the base class.
        if (guideManager != null && guideManager.isShowing()) {
            guideManager.dismiss(2);
            return;
        }
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        HomeTypeDataBean typeDataBean = navigationAdapter.getTypeAt(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("title", typeDataBean.getTitle());
        DataTrackerManager.getInstance().reportEventAndValue(HomeConstant.sidebarClick,
                HomeConstant.sidebarClickSecond, params, 1);
        if (position != navigationAdapter.getSelectedPosition()) {
            navigationAdapter.updateSelection(view, position);
            selectTypeAt(position);
            DataTrackerManager.getInstance().reportEventAndValue(HomeConstant.sidebarSortSwitch,
                    HomeConstant.sidebarSortSwitchSecond, params, 1);
        }
        // HomeActivity$3 switches to the chosen category's fragment once the drawer is closed.
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) throws StartException {
        if (eventCenter.getCode() == 1000) {
            // BottomViewEvent: the bar slides away while the grid loads more and comes back after.
            boolean loading = Boolean.TRUE.equals(eventCenter.getData());
            if (isAnimating) {
                mHomeBottomView.animate().cancel();
            }
            isAnimating = true;
            if (loading) {
                mHomeBottomView.animate().translationY(mHomeBottomView.getHeight()).setDuration(300)
                        .setListener(new HomeActivity$5(this));
            } else {
                mHomeBottomView.setVisibility(View.VISIBLE);
                mHomeBottomView.animate().translationY(0).setDuration(300)
                        .setListener(new HomeActivity$4(this));
            }
        } else if (eventCenter.getCode() == 2000) {
            // VoiceRefreshEvent: the voice was switched in the settings.
            mHomeBottomView.setVoiceState(Boolean.TRUE.equals(eventCenter.getData())
                    ? HomeBottomView.STATE_VOICE_ON : HomeBottomView.STATE_VOICE_OFF);
        }
    }

    @Override
    public void showHomeTypes(List<HomeTypeDataBean> homeTypeDataBeans)
    {
        homeTypeList = homeTypeDataBeans;
        navigationAdapter.setTypes(homeTypeDataBeans);
        // The row of the category on show is the selected one.
        for (int i = 0; i < homeTypeDataBeans.size(); i++) {
            if (homeTypeDataBeans.get(i).getId() == fragmentIndex) {
                selectTypeAt(i);
                break;
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    public void onBottomClick(View view)
    {
        switch (view.getId()) {
            case R.id.ctMenu:
                mCategoryHint.setVisibility(View.GONE);
                mDrawerLayout.openDrawer(GravityCompat.START);
                DataTrackerManager.getInstance().reportEvent(HomeConstant.homeSlide, null);
                break;
            case R.id.ctVideo:
                mLocalVideoHint.setVisibility(View.GONE);
                startActivity(new Intent(this, LocalVideoListActivity.class));
                break;
            case R.id.ctVoice:
                // HomeBottomView has already flipped and stored the voice setting.
                boolean voiceOn = mHomeBottomView.getLastType() == HomeBottomView.STATE_VOICE_ON;
                Toast.makeText(this, voiceOn ? R.string.home_voice_switch_on : R.string.home_voice_switch_Off,
                        Toast.LENGTH_SHORT).show();
                HashMap<String, String> params = new HashMap<>();
                params.put(HomeConstant.status, voiceOn ? "on" : "off");
                DataTrackerManager.getInstance().reportEvent(HomeConstant.soundsetClick, params);
                break;
            default:
                break;
        }
    }

    public void setUpdateChecking(boolean isChecking)
    {
        updateChecking = isChecking;
    }

    @Override
    public void selectTypeAt(final int index)
    {
        // Makes the category at index the one on show; its fragment is switched to when the
        // drawer closes (HomeActivity$3).
        navigationAdapter.setSelectedPosition(index);
        HomeTypeDataBean typeDataBean = navigationAdapter.getTypeAt(index);
        fragmentIndex = typeDataBean.getId();
        fragmentTag = typeDataBean.getTitle();
    }

    public HomeTypePresenterImpl createTypePresenter()
    {
        // This activity fills both constructor parameters.
        return new HomeTypePresenterImpl(this, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_feed_back:
                DataTrackerManager.getInstance().reportEvent(HomeConstant.sidebarFeedback, null);
                FeedbackAPI.openFeedbackActivity();
                break;
            case R.id.tv_issue:
                DataTrackerManager.getInstance().reportEvent(HomeConstant.sidebarQa, null);
                startActivity(new Intent(this, QualityActivity.class));
                break;
            case R.id.tv_setting:
                DataTrackerManager.getInstance().reportEvent(HomeConstant.sidebarSetting, null);
                startActivity(new Intent(this, SettingActivity.class));
                break;
            default:
                // The hints close when tapped.
                v.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstance)
    {
        // After a restart the category on show comes back (onSaveInstanceState).
        if (savedInstance != null) {
            fragmentIndex = savedInstance.getInt("fragmentIndex", DEFAULT_INDEX);
            fragmentTag = savedInstance.getString("fragmentTag", fragmentTag);
        }
    }

    @Override
    protected void initViews() {
        homeListView = findViewById(R.id.lv_home_type);
        navigationAdapter = new HomeNavigationAdapter();
        homeListView.setAdapter(navigationAdapter);
        homeListView.setOnItemClickListener(this);
        mDrawerLayout.addDrawerListener(new HomeActivity$3(this));
        mHomeBottomView.setHomeBottomClickListener(this);
        mTvFeedBack.setOnClickListener(this);
        mTvIssue.setOnClickListener(this);
        mTvSetting.setOnClickListener(this);
        mCategoryHint.setOnClickListener(this);
        mLocalVideoHint.setOnClickListener(this);
        updateDialog = new ScreenMasterUpdateDialog(this, this);
    }


    @Override
    public void showUpdateInfo(UpdateAppDataBean updateAppDataBean)
    {
        setUpdateChecking(false);
        int versionCode = ScreenMasterUtil.getAppVersionCode();
        boolean hasNewer = updateAppDataBean.getVersion() > versionCode;
        // HomeActivity$3 marks the drawer's setting entry while a newer version exists.
        SharedPreferenceManager.putBoolean(HomeConstant.updateFile, HomeConstant.update, hasNewer);
        // Each newer version is offered once here; a forced one comes back on every start
        // (HomeActivity$2).
        if (hasNewer && !updateDialog.isShowing()
                && SharedPreferenceManager.getInt(HomeConstant.updateFile, HomeConstant.lastVersion, 0) != updateAppDataBean.getVersion()) {
            SharedPreferenceManager.putInt(HomeConstant.updateFile, HomeConstant.lastVersion, updateAppDataBean.getVersion());
            boolean force = versionCode < updateAppDataBean.getLowestVersion()
                    || versionCode == updateAppDataBean.getSpecialVersion();
            updateDialog.show(force ? ScreenMasterUpdateDialog.TYPE_FORCE : ScreenMasterUpdateDialog.TYPE_NORMAL);
            updateDialog.setUpdateData(updateAppDataBean);
        }
    }

    @Override
    public void onConfirm(View view, UpdateAppDataBean updateAppDataBean) {
        // apkName is the file name from the download address, apkTitle the server's name (not in
        // the stored info that HomeActivity$2 reads).
        UpdateConfig updateConfig = new UpdateConfig$Builder(this)
                .title(updateAppDataBean.getApkTitle())
                .description(getString(R.string.system_download_description))
                .url(updateAppDataBean.getApkUrl())
                .fileName(updateAppDataBean.getApkName())
                .forceUpdate(updateDialog.isForceUpdate())
                .build();
        UpdateManager.getInstance().checkUpdate(updateConfig);
    }

    @Override
    public void onCancel()
    {
        // A forced update turned down leaves the app.
        if (updateDialog.isForceUpdate()) {
            finish();
        }
    }

    private void showUpdateCheck() {
        setUpdateChecking(true);
        // The stored update info decides at once between a forced update and the first-start
        // guide; the check asks the server and stores what it answers.
        new HomeActivity$2(this, ScreenMasterUtil.getAppVersionCode()).load();
        ((HomeTypePresenterImpl) presenter).checkUpdate(new UpdateAppRequest());
    }

    @Override
    protected void onDestroy()
    {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("fragmentIndex", fragmentIndex);
        outState.putString("fragmentTag", fragmentTag);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The category on show is read back in initData, which gets the same bundle.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        showVoiceGuideIfDue();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * Package-private because HomeActivity$2 calls it once the update check has loaded.
     */
    final void showGuideDialog()
    {
        // The hints over the bottom bar, at most once in the 12 hours the first flag is kept.
        if (!HomeUtil.isFirst()) {
            mCategoryHint.setVisibility(View.VISIBLE);
            mLocalVideoHint.setVisibility(View.VISIBLE);
            HomeUtil.saveFirstFlag(true);
        }
        showVoiceGuideIfDue();
    }

    /**
     * A new user's voice guide waits for the first wallpaper to be set (checked here and on every
     * resume).
     */
    private void showVoiceGuideIfDue() {
        if (pendingGuide && HomeUtil.checkAndClearFirstSetWall()) {
            pendingGuide = false;
            mHomeBottomView.postDelayed(new HomeActivity$1(this), 500);
        }
    }

    /**
     * Public because HomeActivity$1 calls it, after first checking that the activity is not
     * destroyed.
     */
    public void showHomeGuide()
    {
        if (guideManager != null && guideManager.isShowing()) {
            return;
        }
        // Points at the voice button; a tap on it toggles the voice (HomeActivity$6).
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mHomeBottomView.getIvVoice()).setAlpha(177).setOverlayTarget(false)
                .setOutsideTouchable(false).setAutoDismiss(true).setHighTargetPadding(4)
                .addComponent(new VoiceGuideComponent());
        builder.setOnVisibilityChangedListener(new HomeActivity$6(this));
        guideManager = builder.createGuide();
        guideManager.setShouldCheckLocInWindow(true);
        guideManager.show(this);
    }

}
