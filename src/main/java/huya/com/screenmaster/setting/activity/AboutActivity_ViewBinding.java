/*
 * Fills AboutActivity's version text and privacy row fields from a view tree, and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any root it is given. unbind drops its own target reference first, so a second call
 * throws IllegalStateException.
 */
package huya.com.screenmaster.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import huya.com.screenmaster.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Butter Knife fails here if the id is missing or its view is of another type, so the layout
    // must hold both views.
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mPrivateLayout = Utils.findRequiredViewAsType(source, R.id.ll_private, "field 'mPrivateLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;
    target.mPrivateLayout = null;
  }
}
