package huya.com.screenmaster.setting.activity;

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
import huya.com.libcommon.view.ui.BaseActivity;
import huya.com.libcommon.widget.ProgressDialogLoading;
import huya.com.libcommon.widget.ScreenMasterRecyclerView;
import huya.com.screenmaster.R;
import huya.com.screenmaster.setting.bean.SettingDataBean;
import huya.com.screenmaster.setting.bean.SettingErrorBean;
import huya.com.screenmaster.setting.bean.UpdateAppDataBean;
import huya.com.screenmaster.setting.presenter.impl.SettingPresenterImpl;
import huya.com.screenmaster.setting.view.adapter.SettingAdapter;
import huya.com.screenmaster.setting.view.base.ISettingDataView;

import java.util.List;

/**
 * Description:
 * 设置页面
 */

public class SettingActivity extends BaseActivity implements ISettingDataView, View.OnClickListener, SettingAdapter.RecycleViewClickListener {

    /**
     * Both annotated fields are assigned by SettingActivity_ViewBinding and reset to null when it
     * unbinds.
     */
    @BindView(R.id.rc_setting)
    ScreenMasterRecyclerView mScreenMasterRecycleView;
    @BindView(R.id.ll_root_container)
    LinearLayout mLnRootContainer;
    private SettingAdapter mAdapter;

    private TextView mTvEmpty;

    private List<SettingDataBean> mSettingData;

    private TextView mTvSubtitle;
    private ProgressDialogLoading mLoadingDialog;
    private ImageView mIvIcon;

    static {
        // Static initializer. It runs once per class load, before any lifecycle method of this
        // activity.
        StartShell.restore(3);
    }

    private void initSettingList() throws StartException {
        throw new StartException("function not found");
    }

    @Override
    protected void onNetChanged(int netState) {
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
    protected void handleEvent(EventCenter eventCenter) throws StartException {
        throw new StartException("function not found");
    }


    @Override
    public void showVoiceSetting(Boolean msg) {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void showSettingData(List<SettingDataBean> data) {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    protected View getContentView() {
        // The layout has no parent at inflation, so attributes that need a parent on its root
        // element are not applied.
        return LayoutInflater.from(this).inflate(StartShell.E(28), null);
    }

    @Override
    public void showMessage(String err) {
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
    protected void initViews2() {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public AbsBasePresenter createPresenter() {
        // createPresenter5 returns the concrete SettingPresenterImpl type; this override exposes
        // it only as AbsBasePresenter.
        return createPresenter5();
    }

    @Override
    public void onClick(View v) {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    protected int getPageMode() {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    protected View getStateView() {
        // The state view is the bound root container. It is null until the binding runs and again
        // after unbind().
        return mLnRootContainer;
    }

    @Override
    protected void setupListeners() {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    protected void setupViews() {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }


    @Override
    public void onItemClick(View view, int position, boolean isChecked) {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void showError(SettingErrorBean errorState) {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void showUpdate(UpdateAppDataBean updateAppDataBean) {
        try {
            throw new StartException("function not found");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public SettingPresenterImpl createPresenter5() {
        // Each call builds a new presenter. The activity is passed as both constructor arguments.
        return new SettingPresenterImpl(this, this);
    }

    // Throws the given exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions escape without
        // being declared. Returning RuntimeException lets "throw rethrow(e)" satisfy the compiler
        // in methods that return a value.
        throw (T) thrown;
    }

}
