/*
 * Binds the local preview activity's loading container, either from the window's decor view or
 * from a given root, and clears it on unbind.
 */
package huya.com.screenmaster.preview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import huya.com.screenmaster.R;

public class LocalPreviewActivity_ViewBinding implements Unbinder {
    private LocalPreviewActivity target;

    @UiThread
    public LocalPreviewActivity_ViewBinding(LocalPreviewActivity target) {
        // Using the decor view as the source lets the whole window be searched for the view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocalPreviewActivity_ViewBinding(LocalPreviewActivity target, View source) {
        this.target = target;

        target.loadingContainer = Utils.findRequiredView(source, R.id.screen_loading_container, "field 'loadingContainer'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalPreviewActivity target = this.target;
        // A second unbind throws here, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingContainer = null;
    }
}
