/*
 * Keeps an item's position from bind time and passes its clicks to the adapter's clickListener,
 * doing nothing while none is set.
 */
package huya.com.screenmaster.local.adapter;

import android.view.View;

class LocalVideoListViewAdapter$1 implements View.OnClickListener {

  final LocalVideoListViewAdapter adapter;

  final int position;

  LocalVideoListViewAdapter$1(LocalVideoListViewAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    if (adapter.clickListener != null) {
      adapter.clickListener.onItemClick(v, position);
    }
  }
}
