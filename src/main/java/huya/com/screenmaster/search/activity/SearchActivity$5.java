package huya.com.screenmaster.search.activity;

import android.view.View;

import huya.com.libcommon.loading.LoadingNoAutomaticManager;

/**
 * Retry of the hot words' error state: back to the hot words, which are asked of the server again.
 */
class SearchActivity$5 implements LoadingNoAutomaticManager.LoadingManagerClickListener {
    final SearchActivity activity;

    SearchActivity$5(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.clearSearchInput();
        // No stored words: showHotWordList asks the server, as initData does.
        this.activity.showHotWordList(null);
    }
}
