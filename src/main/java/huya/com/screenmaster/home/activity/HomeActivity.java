package huya.com.screenmaster.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.yysec.shell.StartException;
import com.yysec.shell.StartShell;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.view.ui.BaseActivity;
import huya.com.libcommon.view.ui.BaseFragment;
import huya.com.screenmaster.R;
import huya.com.screenmaster.home.bean.HomeTypeDataBean;
import huya.com.screenmaster.home.guide.GuideManager;
import huya.com.screenmaster.home.presenter.impl.HomeTypePresenterImpl;
import huya.com.screenmaster.home.view.adapter.HomeNavigationAdapter;
import huya.com.screenmaster.home.view.base.IHomeTypeUpdateView;
import huya.com.screenmaster.home.widget.HomeBottomView;
import huya.com.screenmaster.home.widget.HomeBottomView$HomeBottomClickListener;
import huya.com.screenmaster.home.widget.ScreenMasterUpdateDialog;
import huya.com.screenmaster.home.widget.ScreenMasterUpdateDialog$DialogDismissListener;
import huya.com.screenmaster.setting.bean.UpdateAppDataBean;

import java.util.List;

/**
 * Home screen with a navigation drawer, a bottom bar and a fragment container. It acts as its own
 * click, list-item, bottom-bar and update-dialog listener, and as the view given to
 * HomeTypePresenterImpl.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IHomeTypeUpdateView, HomeBottomView$HomeBottomClickListener, ScreenMasterUpdateDialog$DialogDismissListener
{

    /**
     * Bound fields stay non-private because ButterKnife assigns them from generated code.
     * HomeActivity$3, $5 and $6 also read mTvSetting and mHomeBottomView directly.
     */
    @BindView(R.id.home_fragment_container)
    RelativeLayout mHomeContentRoot;

    @BindView(R.id.home_bottom_view)
    HomeBottomView mHomeBottomView;

    @BindView(R.id.tv_category_hint)
    TextView mCategoryHint;

    @BindView(R.id.tv_screenmaster_hint)
    TextView mLocalVideoHint;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.home_navigation)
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
    private int unusedCounter = 0;
    /**
     * Passed unchanged, together with fragmentIndex, to HomeFragment.newInstance.
     */
    private String fragmentTag = StartShell.F(59);

    /**
     * HomeActivity$4 and $5 write this when an animation ends, so it cannot be private.
     */
    boolean isAnimating = false;
    private boolean stateFlag = false;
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
        // The catch sends the checked StartException through rethrow. That lets it leave a method
        // whose signature declares no checked exception.
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    @Override
    protected void initViews2()
    {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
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
        BaseFragment fragment = HomeFragment.newInstance(fragmentIndex, fragmentTag);
        return fragment;
    }

    @Override
    public AbsBasePresenter createPresenter()
    {
        // Delegates so that the concrete presenter type stays available through createPresenter2.
        return createPresenter2();
    }

    @Override
    protected boolean isEventBusEnabled()
    {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    @Override
    protected boolean isStatusBarDarkMode()
    {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    @Override
    protected int getPageMode()
    {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    @Override
    protected void onNetChanged(int state)
    {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    @Override
    protected void onNetConnected()
    {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    @Override
    public void onBackPressed()
    {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) throws StartException {
        throw new StartException("function not found");
    }

    @Override
    public void showHomeTypes(List<HomeTypeDataBean> homeTypeDataBeans)
    {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    @Override
    protected int getContentViewId() {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    public void onBottomClick(View view)
    {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    public void setUpdateChecking(boolean isChecking) throws StartException
    {
        throw new StartException("function not found");
    }

    @Override
    public void selectTypeAt(final int index)
    {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    public HomeTypePresenterImpl createPresenter2()
    {
        // This activity fills both constructor parameters.
        return new HomeTypePresenterImpl(this, this);
    }


    @Override
    public void onClick(View v) {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    @Override
    protected void initData(Bundle savedInstance)
    {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    @Override
    protected void initViews() {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }


    @Override
    public void showUpdateInfo(UpdateAppDataBean updateAppDataBean)
    {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    @Override
    public void onConfirm(View view, UpdateAppDataBean updateAppDataBean) {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    @Override
    public void onCancel()
    {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    private void showUpdateCheck() throws StartException {
        throw new StartException("function not found");
    }

    @Override
    protected void onDestroy()
    {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    @Override
    protected void onResume()
    {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    @Override
    protected void onPause()
    {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    /**
     * Package-private because HomeActivity$2 calls it once the update check has loaded.
     */
    final void showGuideDialog()
    {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    /**
     * Public because HomeActivity$1 calls it, after first checking that the activity is not
     * destroyed.
     */
    public void showHomeGuide()
    {
        try
        {
            throw new StartException("function not found");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    // Throws any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast is unchecked and erased, so it never fails. The RuntimeException return type
        // only exists so callers can write throw rethrow(e) and the compiler sees the method end.
        throw (T) thrown;
    }

}
