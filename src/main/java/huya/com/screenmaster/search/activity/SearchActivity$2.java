/*
 * Click handler for the hot-word tags. A tap at least 500 ms after the last search starts a new
 * hot-word search for the tag's text, from page 1. Every tap is reported as handled.
 */
package huya.com.screenmaster.search.activity;

import android.view.View;
import android.widget.TextView;

import huya.com.screenmaster.search.util.SearchConstant;
import huya.com.screenmaster.search.widget.TagFlowLayout;
import huya.com.screenmaster.search.widget.TagFlowLayout.OnTagClickListener;

class SearchActivity$2 implements OnTagClickListener {
   final SearchActivity activity;
   
   SearchActivity$2(final SearchActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public boolean onTagClick(final View view, final int position, final TagFlowLayout flowLayout) {
      // requestSearch stamps mLastClickTime, so a tap 300 ms after a search does nothing, while
      // one 600 ms after goes through.
      if (System.currentTimeMillis() - this.activity.mLastClickTime >= 500L) {
         this.activity.mTopSearchView.setSearchText(((TextView)view).getText().toString());
         this.activity.trackSearch(true, 0, SearchConstant.SEARCH_CLICK_EVENT);
         // Results, adapter and page are reset before the request, so the first page replaces the
         // old results instead of appending.
         this.activity.mSearchResults.clear();
         this.activity.mSearchAdapter.clear();
         this.activity.mCurrentPage = 1;
         this.activity.mHotSearchSource = "search_hot";
         this.activity.mIsHotSearchMode = true;
         this.activity.mKeyword = ((TextView)view).getText().toString().trim();
         // With isFromHandClick false, page 1 is kept as set above. With isFromHotSearch true,
         // item clicks report mHotSearchSource.
         this.activity.requestSearch(this.activity.mCurrentPage, this.activity.mKeyword, false, true);
      }
      return true;
   }
}
