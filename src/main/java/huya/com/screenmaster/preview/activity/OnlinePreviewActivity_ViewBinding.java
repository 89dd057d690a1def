/*
 * Binds the activity's loading container from the layout and clears it again on unbind.
 */
package huya.com.screenmaster.preview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import huya.com.screenmaster.R;

public class OnlinePreviewActivity_ViewBinding implements Unbinder {
  private OnlinePreviewActivity target;

  @UiThread
  public OnlinePreviewActivity_ViewBinding(OnlinePreviewActivity target) {
    // With no source view given, views are looked up in the window's decor view, so the content
    // view must already be set or the required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlinePreviewActivity_ViewBinding(OnlinePreviewActivity target, View source) {
    this.target = target;

    target.loadingContainer = Utils.findRequiredView(source, R.id.layout_loading_target, "field 'loadingContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlinePreviewActivity target = this.target;
    // Target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingContainer = null;
  }
}
