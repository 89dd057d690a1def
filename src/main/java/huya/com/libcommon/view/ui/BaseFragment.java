/*
 * Base fragment that owns an MVP presenter and optional lazy loading driven by visibility hints.
 * onCreate creates the presenter and attaches this fragment; onCreateView reattaches it each time
 * a view is built, and onDestroyView detaches it. With isLazyLoad overridden to true, initData
 * runs once, on the first visible hint or on view creation while visible. Later hints call
 * setListeners, onReload or onPageVisible. BaseActivity uses its tag when adding it as the default
 * fragment and calls handleBackPress when routing back presses.
 */
package huya.com.libcommon.view.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.view.base.IBaseFragmentView;
import huya.com.libcommon.view.manager.rxmanager.RxFragmentLifeManager;

public abstract class BaseFragment<T, R extends AbsBasePresenter<T>> extends RxBaseFragment implements IBaseFragmentView{

    public R presenter;

    private String tag;

    /**
     * 是否是第一次渲染Resume的标志(处理页面初始化刷新)
     */
    protected volatile boolean firstResume = true;

    /**
     * 否是第一次可视的标志，用来处理ViewPager中请求数据处在Fragment中不能判断可视状态的场景
     */
    protected volatile boolean firstVisible = true;

    /**
     * 是否是第一次不可见的标志
     */
    protected volatile boolean firstHidden = true;

    /**
     * 创建Presenter
     *
     * @return 返回实现类
     */
    public abstract R createPresenter();

    /**
     * BaseActivity reads this tag as the map key and current tag when it adds the fragment as its
     * default.
     */
    public void setFragmentTag(String tag) {
        this.tag = tag;
    }

    public String getFragmentTag() {
        return tag;
    }

    /**
     * Return true to consume the press. BaseActivity asks only when useBackStack is false, and a
     * true result then skips both finishing and the default handling.
     */
    public boolean handleBackPress(){
        return false;
    }

    @Override
    public RxFragmentLifeManager getLifeManager() {
        return lifeManager;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter must return a non-null presenter, because attachView is called on the
        // result without a check.
        presenter = createPresenter();
        presenter.attachView((T) this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // onDestroyView detached it; a view made again from the back stack gets no onCreate.
        presenter.attachView((T) this);
        // A lazy fragment that no visibility change has loaded yet (outside a pager its hint stays
        // true) loads here, the others on first visibility; non-lazy ones load in
        // onActivityCreated.
        if (isLazyLoad() && firstVisible && getUserVisibleHint()) {
            // Cleared before initData so setUserVisibleHint cannot start a second load.
            firstVisible = false;
            initData();
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the attach in onCreateView, so the presenter stays detached while the
        // fragment has no view.
        presenter.detachView();
    }

    @Override
    public void onPause() {
        super.onPause();
        DataTrackerManager.getInstance().onPagePause(getActivity(), this.getClass().getCanonicalName(), true);
        // A visible lazy fragment also gets onPageVisible on pause, which does nothing unless
        // overridden.
        if(this.getUserVisibleHint() && isLazyLoad()){
            onPageVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DataTrackerManager.getInstance().onPageResume(getActivity(), this.getClass().getCanonicalName(), true);
        if (firstResume) {
            firstResume = false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // There are four cases for a lazy fragment: the first true hint runs initData, later true
        // hints run setListeners, the first false hint runs onReload, and later false hints run
        // onPageVisible. The two flags are separate, so a false hint before any true one runs
        // onReload ahead of initData.
        if(isLazyLoad()){
            if(isVisibleToUser){
                if(firstVisible){
                    firstVisible = false;
                    initData();
                }else{
                    setListeners();
                }
            }else{
                if(firstHidden){
                    firstHidden = false;
                    onReload();
                }else {
                    onPageVisible();
                }
            }
        }
    }

    @Override
    protected void onPageVisible() {
        //Nothing to do
    }

    @Override
    public void showLoading(String message) {
        toggleShowLoading(true, message);
    }

    @Override
    public void dismissLoading() {
        toggleShowLoading(false, null);
    }

    @Override
    public void showToast(String message) {
        // Once detached there is no context to show it in.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showEmptyView() {
        toggleShowEmpty(true, null);
    }

    @Override
    public void showErrorView(String string) {
        toggleShowErrorWithAction(true, string, null);
    }

    @Override
    public void showFailure(String string) {
        toggleShowEmptyWithAction(true, string, null);
    }

    /**
     * Fragment的懒加载逻辑
     *
     * @return 是否进行懒加载
     */
    @Override
    protected boolean isLazyLoad(){
        // Return true to defer initData to the first visible hint or to view creation while
        // visible.
        return false;
    }

    /**
     * Called on each visible hint after the first one for lazy fragments.
     */
    @Override
    protected void setListeners() {
        //do nothing
    }
}
