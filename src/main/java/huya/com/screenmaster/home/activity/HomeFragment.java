/*
 * Shows one screen type's home items as a paged three-column staggered grid. initView sets up the
 * list and the state, initData requests the first page, and the presenter answers through
 * showHomeList, showLoadMoreState or showErrorView. Reaching the end of the list requests the next
 * page only when the last response allowed more, and it shows the search guide once. Tapping an
 * item opens the online preview with the item's data and its grid position. Back dismisses the
 * guide while it is visible.
 */
package huya.com.screenmaster.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.libcommon.loading.LoadingNoAutomaticManager;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.view.ui.BaseFragment;
import huya.com.libcommon.widget.DividerGridItemDecoration;
import huya.com.libcommon.widget.OnLoadMoreListener;
import huya.com.libcommon.widget.OnSwipeListener;
import huya.com.libcommon.widget.ScreenMasterRecyclerView;
import huya.com.screenmaster.R;
import huya.com.screenmaster.ScreenMasterApplication;
import huya.com.screenmaster.home.bean.HomeListBean;
import huya.com.screenmaster.home.bean.HomeListDataBean;
import huya.com.screenmaster.home.event.BottomViewEvent;
import huya.com.screenmaster.home.guide.GuideBuilder;
import huya.com.screenmaster.home.guide.GuideManager;
import huya.com.screenmaster.home.presenter.impl.HomeDataListPresenterImpl;
import huya.com.screenmaster.home.serviceapi.HomeDataListRequest;
import huya.com.screenmaster.home.util.HomeConstant;
import huya.com.screenmaster.home.util.HomeUtil;
import huya.com.screenmaster.home.view.adapter.HomeListAdapter;
import huya.com.screenmaster.home.view.adapter.HomeListAdapter.RecycleViewClickListener;
import huya.com.screenmaster.home.view.base.IHomeDataListView;
import huya.com.screenmaster.preview.activity.OnlinePreviewActivity;
import huya.com.screenmaster.search.activity.SearchActivity;
import huya.com.screenmaster.search.util.SearchConstant;
import huya.com.screenmaster.search.widget.SearchGuideComponent;
import huya.com.screenmaster.util.Point;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomeFragment extends BaseFragment implements OnLoadMoreListener,
        OnSwipeListener,
        RecycleViewClickListener, IHomeDataListView {


    @BindView(R.id.ln_root_container)
    FrameLayout mLnRootContainer;
    @BindView(R.id.screemmaster_view)
    ScreenMasterRecyclerView mScreenMasterView;
    private HomeListAdapter adapter;
    /**
     * Package-private so HomeFragment$1 can retry with it. It starts at 1 and grows by 14 after
     * each response that allows more.
     */
    int pageIndex;
    /**
     * True while another page may be requested. It is cleared before each load-more request and
     * set again from the response.
     */
    private boolean pendingLoad;
    private LoadingNoAutomaticManager loadingManager;
    /**
     * Copy-on-write list whose positions match the adapter's items; onItemClick indexes into it.
     */
    private List<HomeListDataBean> listData;

    private String fromSource;

    /**
     * Defaults to 100 and is overridden by the "screenType" argument. Package-private for
     * HomeFragment$1.
     */
    int screenType;
    private GuideManager guideManager;
    boolean guideShown;

    /**
     * The tag includes the screen type, so fragments for different types get distinct tags. The
     * arguments are read back in initView.
     */
    public static HomeFragment newInstance(int screenType, String name) {
        HomeFragment fragment = new HomeFragment();
        fragment.setFragmentTag("HomeFragment" + screenType);
        Bundle args = new Bundle();
        args.putString("title", name);
        args.putInt("screenType", screenType);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Needs loadingManager and presenter to exist, so it can only run after initView. It shows
     * loading state 4 before the request and always sends loadMore false. The cast holds because
     * createPresenter returns newPresenter.
     */
    void loadPage(int pageIndex, int screenCategory) {
        HomeDataListRequest request = new HomeDataListRequest();
        request.setLoadMore(false);
        request.setScreenType(screenCategory);
        request.setPageNum(pageIndex);
        loadingManager.showState(4, null);
        ((HomeDataListPresenterImpl) presenter).loadList(request);
    }

    private void showSearchGuide() {
        GuideBuilder builder = new GuideBuilder();
        SearchGuideComponent guideView = new SearchGuideComponent();
        // Touches outside the guide are not passed through and it never dismisses itself. It goes
        // away through its component or through handleBackPress, which passes reason 2.
        builder.setAlpha(177).setOverlayTarget(false).setOutsideTouchable(false).setAutoDismiss(false).setHighTargetPadding(4).addComponent(guideView);
        builder.setOnVisibilityChangedListener(new HomeFragment$2(this));
        guideManager = builder.createGuide();
        guideManager.setShouldCheckLocInWindow(true);
        guideManager.show(getActivity());
    }

    @Override
    protected void onNetChanged(int status) {
    }

    @Override
    public void onItemClick(View view, int position) {

        // A position outside listData makes get throw, so the adapter must show exactly these
        // items.
        HomeListDataBean listDataBean = listData.get(position);
        if (listDataBean == null) {
            return;
        }
        Intent preIntent = new Intent(getActivity(), OnlinePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("resourceId", listDataBean.getId());
        bundle.putString("from", fromSource);
        // Gives a 1-based column and row in the three-column grid. Position 0 gives (1,1), and
        // position 4 gives (1+4%3, 1+4/3) = (2,2).
        bundle.putSerializable("location", new Point(1 + position % 3, 1 + position / 3));
        bundle.putString("coverImageUrl", listDataBean.getCoverImage());
        bundle.putString("downloadUrl", listDataBean.getResourceAddress());
        bundle.putString("previewVideoUrl", listDataBean.getResourceZipAddress());
        bundle.putInt("type", listDataBean.getVideoType());
        preIntent.putExtras(bundle);
        startActivity(preIntent);
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    public void showHomeList(HomeListBean homeListBean) {

        // Drops responses that arrive after the fragment is detached.
        if (!isAdded()) {
            return;
        }
        List<HomeListDataBean> dataBeanList = homeListBean.getData();
        // Null or empty data leaves the list and pendingLoad unchanged, but the loading layouts
        // are still hidden and depth is still reported.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            // Only the first request, made while pageIndex is 1, replaces the list. Later pages,
            // at 15, 29 and so on, are appended.
            if (pageIndex <= 1) {
                //清空
                listData.clear();
                listData.addAll(dataBeanList);
                adapter.replaceItems(listData);
            } else {
                listData.addAll(dataBeanList);
                adapter.appendItems(dataBeanList);
            }
            if (homeListBean.isLoadMore()) {
                pendingLoad = true;
                pageIndex += 14;
            } else {
                pendingLoad = false;
            }
        }
        loadingManager.hideAllLayouts();
        // Only screen type 100 reports view depth, as rows of three: 20 items gives 20 / 3 = 6
        // rows, labelled by getRangeLabel.
        if (screenType == 100) {
            HashMap<String, String> params = new HashMap<>();
            params.put(HomeConstant.row, HomeUtil.getRangeLabel(listData.size() / 3));
            DataTrackerManager.getInstance().reportEventAndValue(
                    HomeConstant.homeViewDepth, HomeConstant.homeViewDepthSecond,
                    params, 1);
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // Passes the loading state to the bottom view under code 1000. Without a network the
        // loading layouts are hidden straight away.
        EventBusManager.postIfHasSubscriber(new BottomViewEvent(1000, loading));
        if (!NetworkManager.isNetworkAvailable(ScreenMasterApplication.getContext())) {
            loadingManager.hideAllLayouts();
        }
    }

    @Override
    public void onPageRequested(int pageNum) {

    }

    @Override
    public void onSwipe() {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fromPath", "home");
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void showLoadMoreState(int errorCode) {
        if (!isAdded()) {
            return;
        }
        // A failed request hides loading and reports the error code. For screen type 100 it also
        // reports the depth row "(-1-0)".
        loadingManager.hideAllLayouts();
        HashMap<String, String> params = new HashMap<>();
        params.put("location", "home");
        params.put("type", "load");
        params.put("errorcode", errorCode + "");
        DataTrackerManager.getInstance().reportEventAndValue(
                "errorcode", "errorcode_1",
                params, 1);
        if (screenType == 100) {
            HashMap<String, String> params1 = new HashMap<>();
            params1.put(HomeConstant.row, "(-1-0)");
            DataTrackerManager.getInstance().reportEventAndValue(
                    HomeConstant.homeViewDepth, HomeConstant.homeViewDepthSecond,
                    params1, 1);
        }
    }

    @Override
    public void showErrorView(String errorMsg) {
        // The error view's action retries the current page through HomeFragment$1.
        toggleShowErrorWithAction(true, errorMsg, new HomeFragment$1(this));
    }

    @Override
    public void onLoadMore() {
        // The search guide appears the first time the list reaches its end, unless it was shown on
        // an earlier launch.
        if (!guideShown) {
            showSearchGuide();
        }
        if (pendingLoad) {
            // Cleared before the request, so repeated end-of-list callbacks during the request do
            // not load the same page twice.
            pendingLoad = false;
            loadPage(pageIndex, screenType);
        }
    }

    @Override
    public void onRefresh() {
        if (isAdded()) {
            loadingManager.hideAllLayouts();
        }
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return newPresenter();
    }


    @Override
    public boolean handleBackPress() {
        // Only while the guide is up: guideShown stays true once it has been shown.
        if (guideManager != null && guideManager.isShowing()) {
            if (guideManager != null) {
                // 2: dismissed by the user
                guideManager.dismiss(2);
            }
            // Returning true consumes the back press, so the fragment stays in place while only
            // the guide closes.
            return true;
        }
        return super.handleBackPress();
    }

    @Override
    protected boolean isEventBusEnabled() {
        // The event bus is off, which is why handleEvent is empty.
        return false;
    }

    @Override
    protected void onNetConnected() {

    }

    @Override
    protected void initData() {
        // Uses pageIndex and screenType as initView left them, so the first request is page 1 of
        // the argument's screen type.
        loadPage(pageIndex, screenType);
    }

    @Override
    protected View getLoadingTargetView() {
        return mLnRootContainer;
    }

    @Override
    protected void initView() {
        listData = new CopyOnWriteArrayList<>();
        adapter = new HomeListAdapter();
        // Reset on every view setup, so a recreated view starts again from page 1 with loading
        // allowed.
        pageIndex = 1;
        pendingLoad = true;
        loadingManager = new LoadingNoAutomaticManager(mLnRootContainer);

        screenType = 100;
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

        mScreenMasterView.setLayoutManager(manager);
        mScreenMasterView.setRecycleViewAdapter(adapter);
        adapter.setListener(this);
        mScreenMasterView.addItemDecoration(new DividerGridItemDecoration(getContext()));
        mScreenMasterView.setOnLoadMoreListener(this);
        mScreenMasterView.setSwipeListener(this);

        Bundle bundles = getArguments();
        if (bundles != null) {
            // A missing "screenType" falls back to 100, and a missing title falls back to hotTab,
            // which onItemClick sends as "from".
            screenType = bundles.getInt("screenType", 100);
            fromSource = bundles.getString("title", HomeConstant.hotTab);
        }
        // Reads the flag HomeFragment$2 stores when the guide is first shown, so the guide appears
        // at most once across launches.
        guideShown = SharedPreferenceManager.getBoolean(SearchConstant.SEARCH_CONFIG_PREF, SearchConstant.FIRST_GUIDE_KEY, false);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            // Detaches the click listener so the adapter no longer refers to this fragment.
            adapter.setListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getArguments() != null) {
            // Writes screenType back into the arguments, so a recreated fragment reads the same
            // type in initView.
            getArguments().putInt("screenType", screenType);
        }
    }

    public HomeDataListPresenterImpl newPresenter() {
        return new HomeDataListPresenterImpl(getActivity(), this);
    }


}
