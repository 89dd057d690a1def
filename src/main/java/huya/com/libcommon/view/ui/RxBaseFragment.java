package huya.com.libcommon.view.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yysec.shell.StartException;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.loading.LoadingViewHelperController;
import huya.com.libcommon.network.NetChangeListener;
import huya.com.libcommon.network.NetStateReceiver;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.view.manager.rxmanager.RxFragmentLifeManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lifecycle of every fragment. onCreateView inflates getLayoutId and binds its views with
 * ButterKnife; onActivityCreated, after onViewCreated, calls initView, setListeners and, unless
 * isLazyLoad, initData. Every lifecycle step is forwarded to lifeManager, whose streams the
 * presenters bind to. Events posted on the bus reach handleEvent on the main thread while
 * isEventBusEnabled; network changes reach onNetChanged and onNetConnected while the view exists.
 * The toggleShow* methods swap getLoadingTargetView for the loading, empty and error views.
 */
public abstract class RxBaseFragment extends Fragment {

    protected RxFragmentLifeManager lifeManager = RxFragmentLifeManager.getInstance();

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

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * The view that the loading, empty and error views take the place of; null for none.
     */
    protected View getLoadingTargetView() {
        return null;
    }

    protected boolean isEventBusEnabled() {
        return false;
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

    protected boolean isLazyLoad() {
        return false;
    }

    protected void setListeners() {
    }

    protected void onPageVisible() {
    }

    protected void onReload() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifeManager.onAttach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifeManager.onCreate(savedInstanceState);
        if (isEventBusEnabled()) {
            EventBusManager.register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        lifeManager.onCreateView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        netLost = !NetworkManager.isNetworkAvailable(getActivity());
        NetStateReceiver.addListener(netChangeListener);
        initView();
        setListeners();
        if (!isLazyLoad()) {
            initData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lifeManager.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifeManager.onResume();
    }

    @Override
    public void onPause() {
        lifeManager.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        lifeManager.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifeManager.onDestroyView();
        NetStateReceiver.removeListener(netChangeListener);
        super.onDestroyView();
        loadingController = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        lifeManager.onDestroy();
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifeManager.onDetach();
        super.onDetach();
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
            getLoadingController().toggleError(toggle, getActivity() == null || NetworkManager.isNetworkAvailable(getActivity()), msg, onClickListener);
        }
    }
}
