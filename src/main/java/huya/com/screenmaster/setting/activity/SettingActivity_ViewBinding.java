/*
 * Fills SettingActivity's list and root container fields from a view tree, and sets them back to
 * null in unbind. The one-argument constructor searches the window's decor view, and the other
 * searches the root it is given. unbind works once: it clears its target reference before the
 * fields, so a repeat call throws IllegalStateException.
 */
package huya.com.screenmaster.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import huya.com.libcommon.widget.ScreenMasterRecyclerView;
import huya.com.screenmaster.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing from the layout or holds a view of another type.
    target.mScreenMasterRecycleView = Utils.findRequiredViewAsType(source, R.id.rc_setting, "field 'mScreenMasterRecycleView'", ScreenMasterRecyclerView.class);
    target.mLnRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'mLnRootContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScreenMasterRecycleView = null;
    target.mLnRootContainer = null;
  }
}
