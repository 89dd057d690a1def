/*
 * Receives the clicked item view and the adapter position it was bound at.
 */
package huya.com.screenmaster.local.adapter;

import android.view.View;

public interface LocalVideoListViewAdapter$RecycleViewClickListener {

  void onItemClick(View view, int position);
}
