package huya.com.libcommon.widget;

/**
 * Paging callbacks of ScreenMasterRecyclerView.
 */
public interface OnLoadMoreListener {

    /**
     * The list was scrolled to its end.
     */
    void onLoadMore();

    /**
     * True when the end is reached and more is asked for, false once items arrive or the list is
     * scrolled back.
     */
    void onLoadingChanged(boolean isLoading);

    /**
     * The number of the page asked for: 2 for the first load-more after setRecycleViewAdapter.
     */
    void onPageRequested(int page);
}
