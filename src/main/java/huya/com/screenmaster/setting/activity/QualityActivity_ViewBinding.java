/*
 * Fills QualityActivity's container and web view fields from a view tree, and clears them in
 * unbind. The one-argument constructor looks in the window's decor view, and the other looks in
 * the root it is given. A second unbind throws IllegalStateException because the first call has
 * already set target to null.
 */
package huya.com.screenmaster.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import huya.com.screenmaster.R;

public class QualityActivity_ViewBinding implements Unbinder {
  private QualityActivity target;

  @UiThread
  public QualityActivity_ViewBinding(QualityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualityActivity_ViewBinding(QualityActivity target, View source) {
    this.target = target;

    target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mWebViewContainer'", FrameLayout.class);
    // The container is bound first, but the two lookups are independent; each one fails if its id
    // is missing or has the wrong view type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_eva, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewContainer = null;
    target.mWebView = null;
  }
}
