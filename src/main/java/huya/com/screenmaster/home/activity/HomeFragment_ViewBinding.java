/*
 * Binds HomeFragment's root container and grid view from the given source view, and nulls them on
 * unbind. A second unbind throws because the target is cleared first.
 */
package huya.com.screenmaster.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import huya.com.libcommon.widget.ScreenMasterRecyclerView;
import huya.com.screenmaster.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // This container also hosts the fragment's loading manager and serves as its loading target
    // view.
    target.mLnRootContainer = Utils.findRequiredViewAsType(source, R.id.ln_root_container, "field 'mLnRootContainer'", FrameLayout.class);
    target.mScreenMasterView = Utils.findRequiredViewAsType(source, R.id.screemmaster_view, "field 'mScreenMasterView'", ScreenMasterRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLnRootContainer = null;
    target.mScreenMasterView = null;
  }
}
