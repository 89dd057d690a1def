/*
 * Click listener that the view binding puts on the go-to-home view; each click that
 * DebouncingOnClickListener passes on to doClick calls onGoToHomePage, which simply finishes the
 * activity.
 */
package huya.com.screenmaster.local.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LocalVideoListActivity_ViewBinding$3 extends DebouncingOnClickListener {

  final LocalVideoListActivity_ViewBinding binding;

  final LocalVideoListActivity activity;

  LocalVideoListActivity_ViewBinding$3(LocalVideoListActivity_ViewBinding binding,
      LocalVideoListActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onGoToHomePage();
  }
}
