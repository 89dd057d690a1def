package huya.com.screenmaster.preview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.yysec.shell.StartShell;

import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.view.ui.BaseFragment;
import huya.com.screenmaster.R;
import huya.com.screenmaster.home.activity.HomeActivity;
import huya.com.screenmaster.thirdplatform.activity.ShareActivity;
import huya.com.screenmaster.util.Point;

/**
 * Hosts a single online preview fragment. Which fragment class is used is fixed by sortType at the
 * first getPreviewFragment call.
 */
public class OnlinePreviewActivity extends ShareActivity {
    private Point previewSize;

    private String videoUrl;

    private int resourceId;

    private String from;

    private String coverUrl;

    private String downloadUrl;

    @BindView(R.id.layout_loading_target)
    View loadingContainer;

    private BaseOnlinePreviewFragment previewFragment;

    static {
        // Runs once when the class is loaded, before any constructor or instance method of this
        // class.
        StartShell.restore(5);
    }

    @Override
    protected String getShareSource() {
        // The source of the preview ("splash" or a list), which the share dialog reports under.
        return from;
    }

    @Override
    protected void onNetChanged(int netType) {
        // The fragment follows the network itself.
    }

    @Override
    protected void initData(Bundle bundle) {
        // The extras are read in initViews, before BaseActivity creates the fragment.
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
    public void finish() {
        // Opened from the splash, the preview stands in for Home, so leaving it opens Home.
        if ("splash".equals(from)) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        super.finish();
    }

    @Override
    protected void onPresenterCreated() {
        // Runs only with a presenter, and this activity has none.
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
    protected int getFragmentContainerId() {
        return R.id.online_preview_container;
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving while a download runs: "yes" leaves (ExitPreviewClickListener),
        // "no" stays (DismissDialogClickListener).
        if (getPreviewFragment().isDownloading()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.pause_download_dialog_title)
                    .setPositiveButton(R.string.btn_yes, new ExitPreviewClickListener(this))
                    .setNegativeButton(R.string.no, new DismissDialogClickListener(this))
                    .create()
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Fragment getFragment() {
        return getPreviewFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_online_preview;
    }

    @Override
    protected View getLoadingTargetView() {
        return loadingContainer;
    }

    @Override
    protected void initViews() {
        // The extras of HomeFragment and SplashActivity$SplashHandler, read here, before
        // BaseActivity.onCreate creates the fragment from them.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            resourceId = extras.getInt("resourceId");
            sortType = extras.getInt("type");
            from = extras.getString("from");
            coverUrl = extras.getString("coverImageUrl");
            downloadUrl = extras.getString("downloadUrl");
            videoUrl = extras.getString("previewVideoUrl");
            previewSize = (Point) extras.getSerializable("location");
        }
    }

    @Override
    protected void onNetConnected() {
        // The fragment follows the network itself.
    }

    public BaseOnlinePreviewFragment getPreviewFragment() {
        // Created lazily and then reused. Fields must hold their values before the first call,
        // because they are passed to newInstance only then. Later changes to sortType or the
        // fields have no effect.
        if (null == previewFragment) {
            // sortType 2 selects the panorama image fragment. Any other value selects the video
            // fragment.
            if (sortType == 2) {
                previewFragment = PanoImageOnlinePreviewFragment.newInstance(resourceId, from, coverUrl, downloadUrl, videoUrl, previewSize);
            } else {
                previewFragment = OnlinePreviewFragment.newInstance(resourceId, from, coverUrl, downloadUrl, videoUrl, previewSize);
            }
        }

        return previewFragment;
    }
}
