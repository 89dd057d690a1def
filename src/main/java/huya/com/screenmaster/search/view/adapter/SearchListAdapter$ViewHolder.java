/*
 * Plain holder for a search result row that adds nothing to AbsViewHolder; SearchListAdapter
 * creates one per inflated row.
 */
package huya.com.screenmaster.search.view.adapter;

import android.view.View;

import huya.com.libcommon.widget.AbsViewHolder;

class SearchListAdapter$ViewHolder extends AbsViewHolder {
    public SearchListAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
