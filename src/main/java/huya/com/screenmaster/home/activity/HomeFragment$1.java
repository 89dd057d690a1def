/*
 * Retry action for the error view: it requests the page at the fragment's current pageIndex and
 * screenType again.
 */
package huya.com.screenmaster.home.activity;

import android.view.View;

class HomeFragment$1 implements View.OnClickListener {
    final HomeFragment fragment;

    HomeFragment$1(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadPage(this.fragment.pageIndex, this.fragment.screenType);
    }
}
