package huya.com.screenmaster.preview.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.yysec.shell.StartShell;

import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.view.ui.BaseFragment;
import huya.com.screenmaster.R;
import huya.com.screenmaster.persistence.bean.VideoResource;
import huya.com.screenmaster.thirdplatform.activity.ShareActivity;

/**
 * Hosts a single local preview fragment and supplies share text through ShareActivity.
 */
public class LocalPreviewActivity extends ShareActivity {

    @BindView(R.id.screen_loading_container)
    View loadingContainer;
    private BaseLocalPreviewFragment fragment;
    private VideoResource resource;
    private boolean fixMode = false;

    static {
        // A static initializer runs once at class load, before any instance method below can be
        // called.
        StartShell.restore(6);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.local_preview_container;
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        return false;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_local_preview;
    }

    @Override
    protected boolean useBackStack() {
        return false;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // Runs in RxBaseActivity's onCreate, before BaseActivity adds the fragment that
        // getPreviewFragment builds from these.
        resource = (VideoResource) getIntent().getSerializableExtra("videoResource");
        fixMode = getIntent().getBooleanExtra("fixMode", false);
        sortType = resource.getResourceType();
    }

    @Override
    protected void onPresenterCreated() {
        // Not called: this activity has no presenter.
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // After a restore the fragment manager has brought the fragment back; BaseActivity added
        // none.
        if (savedInstanceState != null) {
            fragment = (BaseLocalPreviewFragment) getSupportFragmentManager().findFragmentById(getFragmentContainerId());
        }
    }

    @Override
    public void onBackPressed() {
        // The share guide is closed first, as tapping it does.
        if (fragment != null && fragment.isShareGuideShowing()) {
            fragment.onShareFinished(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNetChanged(int nowNetType) {
        // A local file needs no network.
    }

    @Override
    protected void onNetConnected() {
        // A local file needs no network.
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected View getLoadingTargetView() {
        // This is null before the activity's views are bound and after unbind.
        return loadingContainer;
    }

    @Override
    public Fragment getFragment() {
        // getFragment and createDefaultFragment return the same instance, so the activity never
        // holds two preview fragments.
        return getPreviewFragment();
    }

    public BaseLocalPreviewFragment getPreviewFragment() {
        // The fragment is created once. resource and fixMode are read only on this first
        // call, so they must be set beforehand.
        if (fragment == null) {
            // sortType 2 selects PanoImageLocalPreviewFragment. Every other value selects
            // LocalPreviewFragment.
            if (sortType == 2) {
                fragment = PanoImageLocalPreviewFragment.newInstance(resource, fixMode);
            } else {
                fragment = LocalPreviewFragment.newInstance(resource, fixMode);
            }
        }
        return fragment;
    }

    @Override
    protected String getShareSource() {
        // The source that ShareDialog reports the share under.
        return "localList";
    }

    @Override
    public BaseFragment createDefaultFragment() {
        return getPreviewFragment();
    }
}
