/*
 * Binds HomeActivity's content root, bottom view, drawer, navigation view and text fields to views
 * looked up by id, and clears them again on unbind. The one-argument constructor uses the window's
 * decor view as the root to search. Binding must happen after the activity's content is set, or
 * the required lookups fail.
 */
package huya.com.screenmaster.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import huya.com.screenmaster.R;
import huya.com.screenmaster.home.widget.HomeBottomView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The decor view contains the whole activity layout, so every id below can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error that findRequiredViewAsType raises when the id
    // is missing or the view has another type.
    target.mHomeContentRoot = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'mHomeContentRoot'", RelativeLayout.class);
    target.mHomeBottomView = Utils.findRequiredViewAsType(source, R.id.home_bottom_view, "field 'mHomeBottomView'", HomeBottomView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.activity_home_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mHomeNavigation = Utils.findRequiredViewAsType(source, R.id.nav_home_view, "field 'mHomeNavigation'", NavigationView.class);
    target.mTvFeedBack = Utils.findRequiredViewAsType(source, R.id.tv_feed_back, "field 'mTvFeedBack'", TextView.class);
    target.mTvIssue = Utils.findRequiredViewAsType(source, R.id.tv_issue, "field 'mTvIssue'", TextView.class);
    target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'mTvSetting'", TextView.class);
    target.mCategoryHint = Utils.findRequiredViewAsType(source, R.id.tv_category_hint, "field 'mCategoryHint'", TextView.class);
    target.mLocalVideoHint = Utils.findRequiredViewAsType(source, R.id.tv_local_video_hint, "field 'mLocalVideoHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // unbind is allowed once per binding. A second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.mHomeContentRoot = null;
    target.mHomeBottomView = null;
    target.mDrawerLayout = null;
    target.mHomeNavigation = null;
    target.mTvFeedBack = null;
    target.mTvIssue = null;
    target.mTvSetting = null;
    target.mCategoryHint = null;
    target.mLocalVideoHint = null;
  }
}
