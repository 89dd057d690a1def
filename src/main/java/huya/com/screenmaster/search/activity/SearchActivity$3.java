/*
 * Click handler for the search icon. It runs the trimmed input as a typed search, which
 * requestSearch restarts at page 1.
 */
package huya.com.screenmaster.search.activity;

import android.view.View;

class SearchActivity$3 implements View.OnClickListener
{
    final SearchActivity activity;
    
    SearchActivity$3(final SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.mKeyword = this.activity.mSearchInput.getText().toString().trim();
        // The branches differ only in the hot-search flag, which is passed on unchanged. A query
        // edited after a tag tap still counts as a hot search.
        if (this.activity.mIsHotSearchMode) {
            this.activity.requestSearch(this.activity.mCurrentPage, this.activity.mKeyword, true, true);
        }
        else {
            this.activity.requestSearch(this.activity.mCurrentPage, this.activity.mKeyword, true, false);
        }
    }
}
