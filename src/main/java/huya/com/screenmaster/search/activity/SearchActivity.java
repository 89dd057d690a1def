package huya.com.screenmaster.search.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.yysec.shell.StartException;
import com.yysec.shell.StartShell;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.loading.LoadingNoAutomaticManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.view.ui.BaseActivity;
import huya.com.libcommon.widget.OnLoadMoreListener;
import huya.com.libcommon.widget.ScreenMasterRecyclerView;
import huya.com.screenmaster.R;
import huya.com.screenmaster.home.view.adapter.HomeListAdapter$RecycleViewClickListener;
import huya.com.screenmaster.persistence.bean.HotSearchWord;
import huya.com.screenmaster.search.bean.KeyWordListDataBean;
import huya.com.screenmaster.search.bean.SearchListBean;
import huya.com.screenmaster.search.bean.SearchListDataBean;
import huya.com.screenmaster.search.presenter.AbsSearchPresenter;
import huya.com.screenmaster.search.presenter.impl.SearchPresenter;
import huya.com.screenmaster.search.view.ISearchView;
import huya.com.screenmaster.search.view.adapter.SearchListAdapter;
import huya.com.screenmaster.search.widget.TagAdapter;
import huya.com.screenmaster.search.widget.TagFlowLayout;
import huya.com.screenmaster.search.widget.TopSearchView;
import huya.com.screenmaster.search.widget.TopSearchView$OnKeyboardSearchClickListener;
import huya.com.screenmaster.search.widget.TopSearchView$OnStatusChangeListener;

import java.util.List;

/**
 * Search screen with a tag list of keywords and a paged result list. Package-private fields are
 * read and written directly by SearchActivity$1 to $4, so making them private would need accessor
 * bridges.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
        OnLoadMoreListener, HomeListAdapter$RecycleViewClickListener, ISearchView
        , TopSearchView$OnKeyboardSearchClickListener, TopSearchView$OnStatusChangeListener {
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
    String mSearchSource2;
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
        // As written, this body and the others of the same shape always throw StartException.
        // rethrow lets that checked exception leave methods that declare none.
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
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
    public AbsBasePresenter createPresenter() {
        // Delegates so a subclass can supply its own AbsSearchPresenter by overriding
        // createSearchPresenter.
        return createSearchPresenter();
    }

    @Override
    protected boolean isTransitionEnabled() {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected int getTransitionMode() {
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

    @Override
    protected View getLoadingTargetView() {
        // Null before view binding and after unbind.
        return mSearchRootContainer;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Unlike most methods here, this declares StartException itself, which the overridden method
     * must allow.
     */
    @Override
    protected void handleEvent(EventCenter actualEvent) throws StartException {
        throw new StartException("function not found");
    }

    @Override
    public void startSearchActivity() {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void startGuide() {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void clearSearchInput() throws StartException {
        throw new StartException("function not found");
    }

    @Override
    public void dismissGuide() throws StartException {
        throw new StartException("function not found");
    }

    private void initTagAdapter() throws StartException {
        throw new StartException("function not found");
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
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public AbsSearchPresenter createSearchPresenter() {
        // Passes this activity for both constructor arguments.
        return new SearchPresenter(this, this);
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
    protected void onDestroy() {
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

    @Override
    protected void onNetChanged(int type) {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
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
    public void onRefresh() {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onLoadMore() {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void setErrorState(int state) throws StartException {
        throw new StartException("function not found");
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
    public void onClick(View v) {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onCountChanged(int count) {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    @Override
    public void showSearchList(SearchListBean bean) {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void showKeyWordList(List<KeyWordListDataBean> keyWordList) {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void showHotWordList(List<HotSearchWord> hotSearchWordList) {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    @Override
    public void onLoadingChanged(boolean isLoading) {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onPageRequested(int page) {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Static bridge that lets SearchActivity$2 call the private trackSearch. The tag click passes
     * true, 0 and "search_click".
     */
    static void access$6700(SearchActivity activity, boolean hasSearchTag, int position, String value) {
        activity.trackSearch(hasSearchTag, position, value);
    }

    private void trackSearch(boolean hasSearchTag, int position, String value) {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 显示缺省页
     *
     * @param info
     */
    @Override
    public void showErrorView(String info) {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void setLoadingState(int state) {
        try {
            throw new StartException("function not found");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void animateView(final View targetView, int fromSize, int toSize) throws StartException {
        throw new StartException("function not found");
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the cast is not checked at run
        // time and the original throwable escapes unchanged. The RuntimeException return type lets
        // callers write throw rethrow(t), so the compiler sees the branch end. It never returns.
        throw (T) thrown;
    }
}
