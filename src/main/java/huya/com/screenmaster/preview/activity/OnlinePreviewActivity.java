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
import huya.com.screenmaster.thirdplatform.activity.ShareActivity;
import huya.com.screenmaster.util.Point;

/**
 * Hosts a single online preview fragment. Which fragment class is used is fixed by sortType at the
 * first getPreviewFragment call.
 */
public class OnlinePreviewActivity extends ShareActivity {
    private Point previewSize;

    private String coverUrl;

    private int resourceId;

    private String shareUrl;

    private String fileName;

    private String filePath;

    @BindView(R.id.layout_loading_target)
    View loadingContainer;

    private BaseOnlinePreviewFragment previewFragment;

    static {
        // Runs once when the class is loaded, before any constructor or instance method of this
        // class.
        StartShell.restore(5);
    }

    @Override
    protected String getShareText() {
        // Every call ends by throwing StartException. rethrow lets it leave without a throws
        // clause. The other overrides with this same body behave the same way.
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onNetChanged(int netType) {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected boolean useBackStack() {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void finish() {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void initViews2() {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseFragment createDefaultFragment() {
        // Shares the cached instance with getFragment, so both always return the same object.
        return getPreviewFragment();
    }

    @Override
    protected int getPageMode() {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onResume() {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public Fragment getFragment() {
        return getPreviewFragment();
    }

    @Override
    protected int getContentViewId() {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return loadingContainer;
    }

    @Override
    protected void initViews() {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onNetConnected() {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public BaseOnlinePreviewFragment getPreviewFragment() {
        // Created lazily and then reused. Fields must hold their values before the first call,
        // because they are passed to newInstance only then. Later changes to sortType or the
        // fields have no effect.
        if (null == previewFragment) {
            // sortType 2 selects the panorama image fragment. Any other value selects the video
            // fragment.
            if (sortType == 2) {
                previewFragment = PanoImageOnlinePreviewFragment.newInstance(resourceId, shareUrl, fileName, filePath, coverUrl, previewSize);
            } else {
                previewFragment = OnlinePreviewFragment.newInstance(resourceId, shareUrl, fileName, filePath, coverUrl, previewSize);
            }
        }

        return previewFragment;
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable pass through unchanged. The
        // RuntimeException return type never occurs and only lets callers write "throw
        // rethrow(...)".
        throw (T) thrown;
    }
}
