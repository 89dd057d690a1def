package huya.com.screenmaster.search.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.yysec.shell.StartException;
import com.yysec.shell.StartShell;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.libcommon.loading.LoadingNoAutomaticManager;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.view.ui.BaseActivity;
import huya.com.libcommon.widget.DividerGridItemDecoration;
import huya.com.libcommon.widget.OnLoadMoreListener;
import huya.com.libcommon.widget.ScreenMasterRecyclerView;
import huya.com.screenmaster.R;
import huya.com.screenmaster.home.view.adapter.HomeListAdapter.RecycleViewClickListener;
import huya.com.screenmaster.persistence.bean.HotSearchWord;
import huya.com.screenmaster.preview.activity.OnlinePreviewActivity;
import huya.com.screenmaster.search.bean.KeyWordListDataBean;
import huya.com.screenmaster.search.bean.SearchListBean;
import huya.com.screenmaster.search.bean.SearchListDataBean;
import huya.com.screenmaster.search.presenter.AbsSearchPresenter;
import huya.com.screenmaster.search.presenter.impl.SearchPresenter;
import huya.com.screenmaster.search.service.SearchDataListRequest;
import huya.com.screenmaster.search.service.SearchKeyWordRequest;
import huya.com.screenmaster.search.util.SearchConstant;
import huya.com.screenmaster.search.util.SearchUtil;
import huya.com.screenmaster.search.view.ISearchView;
import huya.com.screenmaster.search.view.adapter.SearchListAdapter;
import huya.com.screenmaster.search.widget.TagAdapter;
import huya.com.screenmaster.search.widget.TagFlowLayout;
import huya.com.screenmaster.search.widget.TopSearchView;
import huya.com.screenmaster.search.widget.TopSearchView.OnKeyboardSearchClickListener;
import huya.com.screenmaster.search.widget.TopSearchView.OnStatusChangeListener;
import huya.com.screenmaster.util.Point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Search screen with a tag list of keywords and a paged result list. Package-private fields are
 * read and written directly by SearchActivity$1 to $4, so making them private would need accessor
 * bridges.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
        OnLoadMoreListener, RecycleViewClickListener, ISearchView
        , OnKeyboardSearchClickListener, OnStatusChangeListener {
    String mKeyword;
    @BindView(R.id.screen_master_view)
    ScreenMasterRecyclerView mScreenMasterView;
    @BindView(R.id.search_root_container)
    RelativeLayout mSearchRootContainer;
    @BindView(R.id.lv_search_tag)
    ListView mLvSearchTag;
    TagFlowLayout mTagFlowLayout;
    TopSearchView mTopSearchView;
    private View mHeaderView;
    private View mFooterView;
    private ImageView mSearchIcon;
    EditText mSearchInput;
    SearchListAdapter mSearchAdapter;
    private TagAdapter<KeyWordListDataBean> mTagAdapter;
    private int mPageIndex;
    private ValueAnimator mHeightAnimator;
    private String mSearchSource;
    private boolean mIsInitialized;
    private boolean mIsRefreshing;
    private int mTotalCount;
    private boolean mIsLoading;
    private boolean mHasMore;
    private boolean mIsHotSearch;

    /**
     * A tag click resets this to 1; a search-button click reuses whatever value it holds.
     */
    int mCurrentPage;
    List<SearchListDataBean> mSearchResults;
    /**
     * SearchActivity$1 reads tag text from this list by position, so it must match the list the
     * tag adapter was built with, in order and size.
     */
    List<KeyWordListDataBean> mKeyWordList;


    /**
     * Set by a tag click; a later search-button click passes it on as isFromHotSearch.
     */
    boolean mIsHotSearchMode;
    /**
     * Set to "search_hot" when a tag starts the search.
     */
    String mHotSearchSource;
    /**
     * Tag clicks less than 500 ms after this time are ignored. Starting at 0 lets the first click
     * through.
     */
    long mLastClickTime = 0;
    private LoadingNoAutomaticManager mLoadingManager;
    private boolean mIsFirstLoad = false;

    // Registers this class with the protection shell, which supplies the method bodies.
    static {
        StartShell.restore(8);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Made before super.onCreate, which runs initViews and the first loads.
        mSearchResults = new ArrayList<>();
        mKeyWordList = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        mLoadingManager = new LoadingNoAutomaticManager(mSearchRootContainer);
        // The hot words: a title and the tags, as header views of the tag list.
        TextView hotSearchTitle = new TextView(this);
        hotSearchTitle.setText(R.string.search_hot_search);
        mLvSearchTag.addHeaderView(hotSearchTitle, null, false);
        mTagFlowLayout = new TagFlowLayout(this);
        mHeaderView = mTagFlowLayout;
        mLvSearchTag.addHeaderView(mHeaderView, null, false);
        mLvSearchTag.setAdapter(null);

        mSearchAdapter = new SearchListAdapter();
        mSearchAdapter.setItemClickListener(this);
        mScreenMasterView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mScreenMasterView.setRecycleViewAdapter(mSearchAdapter);
        mScreenMasterView.addItemDecoration(new DividerGridItemDecoration(this));
        mScreenMasterView.setOnLoadMoreListener(this);
    }

    @Override
    public AbsBasePresenter createPresenter() {
        // Delegates so a subclass can supply its own AbsSearchPresenter by overriding
        // createSearchPresenter.
        return createSearchPresenter();
    }

    @Override
    protected boolean isTransitionEnabled() {
        return true;
    }

    @Override
    protected int getTransitionMode() {
        return TRANSITION_MODE_SLIDE;
    }

    @Override
    protected void onPresenterCreated() {
        initTagAdapter();
    }

    @Override
    protected View createTitleView() {
        // Inflated with no parent, so the root's layout_* attributes from XML are not applied
        // here.
        View view = LayoutInflater.from(this).inflate(StartShell.E(49), null);
        mTopSearchView = (TopSearchView) view.findViewById(StartShell.E(50));
        // Looked up inside mTopSearchView, so that field must be assigned first.
        mSearchInput = (EditText) mTopSearchView.findViewById(StartShell.E(51));
        // Looked up from the title root, not from mTopSearchView.
        mSearchIcon = (ImageView) view.findViewById(StartShell.E(52));
        return view;
    }

    /**
     * The title view for the toolbar, which BaseActivity.setContentView asks for when the content
     * layout holds one, with the search box's listeners set.
     */
    @Override
    protected View getContentView() {
        View titleView = createTitleView();
        mTopSearchView.setOnKeyboardSearchClickListener(this);
        mTopSearchView.setOnStatusChangeListener(this);
        mSearchIcon.setOnClickListener(new SearchActivity$3(this));
        return titleView;
    }

    @Override
    protected View getLoadingTargetView() {
        // Null before view binding and after unbind.
        return mSearchRootContainer;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mSearchSource = getIntent().getStringExtra("fromPath");
        trackSearch(false, 0, SearchConstant.SEARCH_PAGEVIEW_EVENT);
        // The hot words come from the server at most once in SearchUtil's 12 hours, from the
        // database in between.
        if (SearchUtil.getLastRequestTime() < 0) {
            ((AbsSearchPresenter) presenter).loadKeyWords(new SearchKeyWordRequest());
        } else {
            ((AbsSearchPresenter) presenter).loadHotWords();
        }
    }

    /**
     * Unlike most methods here, this declares StartException itself, which the overridden method
     * must allow.
     */
    @Override
    protected void handleEvent(EventCenter actualEvent) throws StartException {
        // No event reaches this screen: isEventBusEnabled stays false.
    }

    @Override
    public void startSearchActivity() {
        mSearchInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mSearchInput, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void startGuide() {
        SharedPreferenceManager.putBoolean(SearchConstant.SEARCH_CONFIG_PREF, SearchConstant.DID_SHOW_GUIDE_KEY, true);
    }

    @Override
    public void clearSearchInput() {
        // Back to the hot words, with the next search starting again at the first page.
        mSearchResults.clear();
        mSearchAdapter.clear();
        mCurrentPage = 1;
        mHasMore = false;
        mIsHotSearchMode = false;
        mScreenMasterView.setVisibility(View.GONE);
        mLvSearchTag.setVisibility(View.VISIBLE);
        // Every state layout is hidden, so no empty or error state stays over the hot words.
        mLoadingManager.showState(4, null);
        mLoadingManager.hideAllLayouts();
    }

    @Override
    public void dismissGuide() {
        SharedPreferenceManager.putBoolean(SearchConstant.SEARCH_CONFIG_PREF, SearchConstant.DID_SHOW_GUIDE_KEY, false);
    }

    private void initTagAdapter() {
        // The adapter keeps mKeyWordList itself, so a new word list only needs a notification.
        mTagAdapter = new SearchActivity$1(this, mKeyWordList);
        mTagFlowLayout.setAdapter(mTagAdapter);
        mTagFlowLayout.setOnTagClickListener(new SearchActivity$2(this));
    }

    /**
     * 触发具体的搜索方法
     *
     * @param keyword
     * @param isFromHotSearch 是否来源于热词搜索
     */
    final void requestSearch(int pageIndex, String keyword, boolean isFromHandClick, boolean isFromHotSearch) {
        // pageIndex is 1 for a fresh tag search. isFromHandClick is true from the search button
        // and false from a tag click.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        mLastClickTime = System.currentTimeMillis();
        if (isFromHandClick) {
            // A typed search is a new search: its results start again at the first page.
            trackSearch(false, 0, SearchConstant.SEARCH_CLICK_EVENT);
            mSearchResults.clear();
            mSearchAdapter.clear();
            pageIndex = 1;
        }
        mCurrentPage = pageIndex;
        mKeyword = keyword;
        mIsHotSearch = isFromHotSearch;
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mSearchRootContainer.getWindowToken(), 0);
        mLvSearchTag.setVisibility(View.GONE);
        mScreenMasterView.setVisibility(View.VISIBLE);
        if (pageIndex <= 1) {
            mLoadingManager.showState(4, null);
        }
        SearchDataListRequest request = new SearchDataListRequest();
        request.setPage(pageIndex);
        request.setKeyword(keyword);
        // A typed search counts as search entrance 2 in the stat upload, a hot word as 1.
        request.setForceRefresh(isFromHandClick);
        ((AbsSearchPresenter) presenter).loadDataList(request);
    }

    public AbsSearchPresenter createSearchPresenter() {
        // Passes this activity for both constructor arguments.
        return new SearchPresenter(this, this);
    }

    @Override
    public void onBackPressed() {
        // From the results, back returns to the hot words; from the hot words it leaves.
        if (mScreenMasterView.getVisibility() == View.VISIBLE) {
            clearSearchInput();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mHeightAnimator != null) {
            mHeightAnimator.cancel();
        }
        if (mSearchAdapter != null) {
            mSearchAdapter.setItemClickListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onNetConnected() {
        // Hot words that could not be had offline are asked for again.
        if (mKeyWordList.isEmpty()) {
            ((AbsSearchPresenter) presenter).loadKeyWords(new SearchKeyWordRequest());
        }
    }

    @Override
    protected void onNetChanged(int type) {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    public void onRefresh() {
        // A result's cover has loaded.
        mLoadingManager.hideAllLayouts();
    }

    @Override
    public void onLoadMore() {
        if (mHasMore) {
            // Cleared before the request, so a second end-of-list call asks nothing; only a full page
            // sets it again. Pages start at rows 1, 15, 29, ...
            mHasMore = false;
            requestSearch(mCurrentPage + SearchConstant.PAGE_SIZE, mKeyword, false, mIsHotSearch);
        }
    }

    @Override
    public void setErrorState(int state) {
        // The hot words could not be had; the retry asks for them again.
        mLoadingManager.showState(NetworkManager.isNetworkAvailable(this) ? 3 : 1, new SearchActivity$5(this));
    }

    @Override
    protected boolean useBackStack() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The keyboard's search key does what the search icon does.
        mSearchIcon.performClick();
    }

    @Override
    public void onCountChanged(int count) {
        // The search icon grows in while there is text to search and shrinks away without.
        int toSize = count > 0 ? getResources().getDimensionPixelSize(R.dimen.search_icon_size) : 0;
        if (mSearchIcon.getWidth() != toSize) {
            animateView(mSearchIcon, mSearchIcon.getWidth(), toSize);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        SearchListDataBean bean = mSearchResults.get(position);
        Intent intent = new Intent(this, OnlinePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("resourceId", bean.getId());
        bundle.putString("from", mIsHotSearch ? mHotSearchSource : "search");
        // Column 1 to 3, then row counted from 1, as on the home grid.
        bundle.putSerializable("location", new Point(1 + position % 3, 1 + position / 3));
        bundle.putString("coverImageUrl", bean.getCoverImage());
        bundle.putString("downloadUrl", bean.getResourceAddress());
        bundle.putString("previewVideoUrl", bean.getResourceZipAddress());
        bundle.putInt("type", bean.getVideoType());
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void showSearchList(SearchListBean bean) {
        List<SearchListDataBean> data = bean == null ? null : bean.getData();
        if (data != null && data.size() > 0) {
            // The first page replaces the results, later pages are appended.
            if (mCurrentPage <= 1) {
                mSearchResults.clear();
                mSearchAdapter.setData(data);
            } else {
                mSearchAdapter.appendData(data);
            }
            mSearchResults.addAll(data);
            mHasMore = bean.isLoadMore();
            mLoadingManager.hideAllLayouts();
        } else {
            mHasMore = false;
            if (mCurrentPage <= 1) {
                mSearchResults.clear();
                mSearchAdapter.clear();
                showErrorView(getString(R.string.search_no_result));
            }
        }
    }

    @Override
    public void showKeyWordList(List<KeyWordListDataBean> keyWordList) {
        // The server's words replace the stored ones, in the server's order.
        List<HotSearchWord> hotSearchWords = new ArrayList<>();
        if (keyWordList != null) {
            for (KeyWordListDataBean keyWord : keyWordList) {
                HotSearchWord hotSearchWord = new HotSearchWord();
                hotSearchWord.setName(keyWord.getName());
                hotSearchWords.add(hotSearchWord);
            }
        }
        ((AbsSearchPresenter) presenter).saveHotWords(hotSearchWords);
        SearchUtil.saveLastRequestTime(System.currentTimeMillis());
        mKeyWordList.clear();
        if (keyWordList != null) {
            mKeyWordList.addAll(keyWordList);
        }
        mTagAdapter.notifyDataChanged();
    }

    @Override
    public void showHotWordList(List<HotSearchWord> hotSearchWordList) {
        // Nothing stored: the words are asked of the server.
        if (hotSearchWordList == null || hotSearchWordList.isEmpty()) {
            ((AbsSearchPresenter) presenter).loadKeyWords(new SearchKeyWordRequest());
            return;
        }
        mKeyWordList.clear();
        for (HotSearchWord hotSearchWord : hotSearchWordList) {
            KeyWordListDataBean keyWord = new KeyWordListDataBean();
            keyWord.setName(hotSearchWord.getName());
            mKeyWordList.add(keyWord);
        }
        mTagAdapter.notifyDataChanged();
    }


    @Override
    public void onLoadingChanged(boolean isLoading) {
        mIsLoading = isLoading;
    }

    @Override
    public void onPageRequested(int page) {
    }

    void trackSearch(boolean hasSearchTag, int position, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", mSearchSource);
        params.put("tag", hasSearchTag ? "1" : "0");
        params.put("position", String.valueOf(position));
        DataTrackerManager.getInstance().reportEvent(value, params);
    }

    /**
     * 显示缺省页
     *
     * @param info
     */
    @Override
    public void showErrorView(String info) {
        ((TextView) mSearchRootContainer.findViewById(R.id.tv_no_results)).setText(info);
        mLoadingManager.showState(2, null);
    }

    @Override
    public void setLoadingState(int state) {
        // A failed first page shows the error state; a failed later page is asked again at the next
        // end of the list.
        if (mCurrentPage <= 1) {
            mLoadingManager.showState(NetworkManager.isNetworkAvailable(this) ? 3 : 1, null);
        } else {
            mCurrentPage -= SearchConstant.PAGE_SIZE;
            mHasMore = true;
        }
    }

    private void animateView(final View targetView, int fromSize, int toSize) {
        if (mHeightAnimator != null) {
            mHeightAnimator.cancel();
        }
        mHeightAnimator = ValueAnimator.ofInt(fromSize, toSize);
        mHeightAnimator.addUpdateListener(new SearchActivity$4(this, targetView));
        mHeightAnimator.setDuration(200);
        mHeightAnimator.start();
    }
}
