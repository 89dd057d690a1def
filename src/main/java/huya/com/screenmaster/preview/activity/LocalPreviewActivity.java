package huya.com.screenmaster.preview.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.yysec.shell.StartException;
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
    private boolean playWhenReady = false;

    // Restores the protected method bodies at runtime; until then the stubs below throw.
    static {
        // A static initializer runs once at class load, before any instance method below can be
        // called.
        StartShell.restore(6);
    }

    @Override
    protected int getPageMode() {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            // rethrow lets the checked StartException escape methods that declare no throws
            // clause, without wrapping it.
            throw rethrow(e);
        }
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    protected boolean useBackStack() {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    protected void initViews2() {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    protected void onNetChanged(int nowNetType) {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    protected void onNetConnected() {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    protected void onResume() {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            throw rethrow(e);
        }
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
        // The fragment is created once. resource and playWhenReady are read only on this first
        // call, so they must be set beforehand.
        if (fragment == null) {
            // sortType 2 selects PanoImageLocalPreviewFragment. Every other value selects
            // LocalPreviewFragment.
            if (sortType == 2) {
                fragment = PanoImageLocalPreviewFragment.newInstance(resource, playWhenReady);
            } else {
                fragment = LocalPreviewFragment.newInstance(resource, playWhenReady);
            }
        }
        return fragment;
    }

    @Override
    protected String getShareText() {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public BaseFragment createDefaultFragment() {
        return getPreviewFragment();
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown with its own
        // type.
        throw (T) thrown;
    }
}
