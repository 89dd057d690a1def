package huya.com.screenmaster.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.yysec.shell.StartException;
import com.yysec.shell.StartShell;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.utils.ScreenMasterUtil;
import huya.com.libcommon.view.ui.BaseActivity;
import huya.com.screenmaster.R;

/**
 * Description:
 * 关于页面
 */

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by AboutActivity_ViewBinding. It is null before binding and again after unbind().
     */
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.ll_private)
    LinearLayout mPrivateLayout;
    private TextView mTvTitle;
    private ImageView mIvIcon;

    /**
     * Address of the privacy policy that the privacy row opens.
     */
    static final String PRIVACY_URL = "http://cdn.screenapp.example/screen/help/privacy.html";

    static {
        // Runs once, when the class is loaded, before any instance of this activity exists.
        StartShell.restore(2);
    }

    @Override
    protected void onNetChanged(int netState) {
        // Nothing on this page comes from the network.
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The page shows only what initViews sets.
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) throws StartException {
        // No events: the event bus stays off for this page (isEventBusEnabled).
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    protected View getContentView() {
        // Inflated with no parent, so layout params on the root of the XML are not applied.
        return LayoutInflater.from(this).inflate(StartShell.E(16), null);
    }

    @Override
    protected boolean useBackStack() {
        return false;
    }

    @Override
    protected void onPresenterCreated() {
        // The presenter has nothing to load.
    }

    @Override
    public AbsBasePresenter createPresenter() {
        // This presenter adds nothing; attachView only forwards to the base class.
        return new AbsBasePresenter() {
            @Override
            public void attachView(Object o) {
                super.attachView(o);
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_private) {
            // The privacy policy in the app's web page screen.
            Intent intent = new Intent(this, QualityActivity.class);
            intent.putExtra(QualityActivity.EXTRA_URL, PRIVACY_URL);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getFragmentContainerId() {
        // No fragments on this page.
        return -1;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void setupListeners() {
        mPrivateLayout.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        mTvVersion.setText(ScreenMasterUtil.getAppVersionName());
    }
}
