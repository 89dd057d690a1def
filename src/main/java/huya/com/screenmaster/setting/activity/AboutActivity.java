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

    static {
        // Runs once, when the class is loaded, before any instance of this activity exists.
        StartShell.restore(2);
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
    protected View getContentView() {
        // Inflated with no parent, so layout params on the root of the XML are not applied.
        return LayoutInflater.from(this).inflate(StartShell.E(16), null);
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
        return null;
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

    // Throws the given exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so a checked exception passes
        // through without a throws clause. The unchecked cast is erased and never fails. The
        // RuntimeException return type lets callers write "throw rethrow(e)", so the compiler sees
        // the method end without a return value.
        throw (T) thrown;
    }
}
