package huya.com.libcommon.view.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yysec.shell.StartException;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.loading.LoadingViewHelperController;
import huya.com.libcommon.network.NetChangeListener;
import huya.com.libcommon.network.NetStateReceiver;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.view.manager.normalmanager.BaseAppManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lifecycle of every screen. onCreate: transition, status bar, event bus and network listening,
 * then the content view from getContentViewId (set through setContentLayout, views bound with
 * ButterKnife), initViews and setupListeners. onPostCreate, once the subclasses' onCreate has
 * finished (BaseActivity's presenter exists): initData and loadData. Events posted on the bus
 * reach handleEvent on the main thread; network changes reach onNetChanged and onNetConnected.
 * The toggleShow* methods swap getLoadingTargetView for the loading, empty and error views.
 */
public abstract class RxBaseActivity extends AppCompatActivity {

    /**
     * Transition modes that getTransitionMode returns: fade in and out, or slide in from the left
     * and out to the right.
     */
    protected static final int TRANSITION_MODE_FADE = 0;
    protected static final int TRANSITION_MODE_SLIDE = 1;

    protected final int defaultMode = TRANSITION_MODE_FADE;

    private Unbinder unbinder;

    private LoadingViewHelperController loadingController;

    /**
     * Set while there is no network, so the next connection also calls onNetConnected.
     */
    private boolean netLost;

    private final NetChangeListener netChangeListener = new NetChangeListener() {
        @Override
        public void onNetworkChanged(int netWorkType) {
            onNetChanged(netWorkType);
            if (netLost) {
                netLost = false;
                onNetConnected();
            }
        }

        @Override
        public void onNetworkDisconnected() {
            netLost = true;
            onNetChanged(NetworkManager.TYPE_NONE);
        }
    };

    /**
     * The id of the view that BaseActivity adds its fragments to, -1 for none.
     */
    protected abstract int getFragmentContainerId();

    protected abstract boolean isTransitionEnabled();

    /**
     * True for dark status bar icons (on a light status bar).
     */
    protected abstract boolean isStatusBarDarkMode();

    protected abstract int getTransitionMode();

    protected abstract boolean isEventBusEnabled();

    public abstract Fragment getFragment();

    /**
     * The content layout; 0 sets none (the subclass sets its own, binding its views itself).
     */
    protected int getContentViewId() {
        return 0;
    }

    /**
     * Sets the layout of getContentViewId as the content.
     */
    protected void setContentLayout(int layoutResID) {
        setContentView(layoutResID);
    }

    /**
     * The view that the loading, empty and error views take the place of; null for none.
     */
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * A custom title view, such as a search box, that a screen hands to the toolbar from its
     * getContentView; none by default.
     */
    protected View createTitleView() {
        return null;
    }

    protected void initViews() {
    }

    protected void setupListeners() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void loadData() {
    }

    /**
     * Receives what is posted on the bus while isEventBusEnabled.
     */
    protected void handleEvent(EventCenter eventCenter) throws StartException {
    }

    /**
     * @param netType the ConnectivityManager type of the network now connected, or
     *                NetworkManager.TYPE_NONE when the network is lost
     */
    protected void onNetChanged(int netType) {
    }

    /**
     * The network is back after having been lost.
     */
    protected void onNetConnected() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTransitionEnabled()) {
            overrideTransition(true);
        }
        if (isStatusBarDarkMode() && Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        BaseAppManager.getInstance().addActivity(this);
        if (isEventBusEnabled()) {
            EventBusManager.register(this);
        }
        netLost = !NetworkManager.isNetworkAvailable(this);
        NetStateReceiver.addListener(netChangeListener);
        int layoutId = getContentViewId();
        if (layoutId != 0) {
            setContentLayout(layoutId);
            unbinder = ButterKnife.bind(this);
        }
        initViews();
        setupListeners();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initData(savedInstanceState);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetStateReceiver.removeListener(netChangeListener);
        EventBusManager.unregister(this);
        BaseAppManager.getInstance().removeActivity(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (isTransitionEnabled()) {
            overrideTransition(false);
        }
    }

    private void overrideTransition(boolean entering) {
        if (getTransitionMode() == TRANSITION_MODE_SLIDE) {
            overridePendingTransition(entering ? android.R.anim.slide_in_left : 0,
                    entering ? 0 : android.R.anim.slide_out_right);
        } else {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            try {
                handleEvent(eventCenter);
            } catch (StartException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private LoadingViewHelperController getLoadingController() {
        if (loadingController == null && getLoadingTargetView() != null) {
            loadingController = new LoadingViewHelperController(getLoadingTargetView());
        }
        return loadingController;
    }

    protected void toggleShowLoading(boolean toggle, String msg) {
        if (getLoadingController() != null) {
            getLoadingController().toggleLoading(toggle, msg);
        }
    }

    protected void toggleShowEmpty(boolean toggle, View.OnClickListener onClickListener) {
        toggleShowEmptyWithAction(toggle, null, onClickListener);
    }

    protected void toggleShowEmptyWithAction(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (getLoadingController() != null) {
            getLoadingController().toggleNoData(toggle, msg, onClickListener);
        }
    }

    protected void toggleShowErrorWithAction(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (getLoadingController() != null) {
            getLoadingController().toggleError(toggle, NetworkManager.isNetworkAvailable(this), msg, onClickListener);
        }
    }
}
