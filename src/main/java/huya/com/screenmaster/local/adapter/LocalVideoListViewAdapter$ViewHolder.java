/*
 * Holds one grid item, a FitScaleImageView built by the adapter, adding nothing to AbsViewHolder.
 */
package huya.com.screenmaster.local.adapter;

import android.view.View;

import huya.com.libcommon.widget.AbsViewHolder;

class LocalVideoListViewAdapter$ViewHolder extends AbsViewHolder {

    public LocalVideoListViewAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
