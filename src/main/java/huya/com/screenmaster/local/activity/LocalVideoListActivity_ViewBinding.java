/*
 * Fills the activity's bound view fields from a root view and attaches the four click listeners,
 * then undoes both in unbind. The constructor must run after the layout is set, because every
 * lookup is required and throws when its id is absent. unbind clears the fields and listeners so
 * the views stop referring back to the activity.
 */
package huya.com.screenmaster.local.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import huya.com.libcommon.widget.ScreenMasterRecyclerView;
import huya.com.screenmaster.R;

public class LocalVideoListActivity_ViewBinding implements Unbinder {
  private LocalVideoListActivity target;

  private View downloadedTabView;

  private View localTabView;

  private View goToHomeView;

  private View backButtonView;

  @UiThread
  public LocalVideoListActivity_ViewBinding(LocalVideoListActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalVideoListActivity_ViewBinding(final LocalVideoListActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ScreenMasterRecyclerView.class);
    // The description string goes into the exception Utils throws when the id is missing or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.downloaded_tab, "field 'downloadedTab' and method 'onDownloadedClicked'");
    target.downloadedTab = Utils.castView(view, R.id.downloaded_tab, "field 'downloadedTab'", Button.class);
    // The raw view is kept so unbind can still remove its listener after the typed field is
    // cleared.
    downloadedTabView = view;
    view.setOnClickListener(new LocalVideoListActivity_ViewBinding$1(this, target));
    view = Utils.findRequiredView(source, R.id.local_tab, "field 'localTab' and method 'onLocalClicked'");
    target.localTab = Utils.castView(view, R.id.local_tab, "field 'localTab'", Button.class);
    localTabView = view;
    view.setOnClickListener(new LocalVideoListActivity_ViewBinding$2(this, target));
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.localHint = Utils.findRequiredViewAsType(source, R.id.local_hint, "field 'localHint'", TextView.class);
    // This view has no field, only a click method, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.go_to_home, "method 'onGoToHomePage'");
    goToHomeView = view;
    view.setOnClickListener(new LocalVideoListActivity_ViewBinding$3(this, target));
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClick'");
    backButtonView = view;
    view.setOnClickListener(new LocalVideoListActivity_ViewBinding$4(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoListActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.downloadedTab = null;
    target.localTab = null;
    target.emptyView = null;
    target.localHint = null;

    downloadedTabView.setOnClickListener(null);
    downloadedTabView = null;
    localTabView.setOnClickListener(null);
    localTabView = null;
    goToHomeView.setOnClickListener(null);
    goToHomeView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
