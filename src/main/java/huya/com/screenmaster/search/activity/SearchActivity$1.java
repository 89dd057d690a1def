/*
 * Adapter for the hot-word tag layout. Each tag is a TextView inflated from search_tag_item with
 * the application context, and its text is the name of the keyword at the same position in the
 * activity's mKeyWordList.
 */
package huya.com.screenmaster.search.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import huya.com.screenmaster.R;
import huya.com.screenmaster.ScreenMasterApplication;
import huya.com.screenmaster.search.widget.TagAdapter;
import huya.com.screenmaster.search.widget.TagFlowLayout;

import java.util.List;

class SearchActivity$1 extends TagAdapter {
   final SearchActivity activity;
   
   /**
    * initTagAdapter passes the activity's own mKeyWordList here, so changes to that list show
    * after notifyDataChanged.
    */
   SearchActivity$1(final SearchActivity activity, final List list) {
      super(list);
      this.activity = activity;
   }
   
   @Override
   public View getView(final TagFlowLayout flowLayout, final int position, final Object item) {
      // With attachToRoot false, flowLayout only supplies layout params, and the TextView is
      // returned unattached.
      final TextView textView = (TextView)LayoutInflater.from(ScreenMasterApplication.getContext()).inflate(R.layout.search_tag_item, flowLayout, false);
      // Ignores item and indexes mKeyWordList by position, so position must stay below that
      // list's size.
      textView.setText(this.activity.mKeyWordList.get(position).getName());
      return textView;
   }
}
