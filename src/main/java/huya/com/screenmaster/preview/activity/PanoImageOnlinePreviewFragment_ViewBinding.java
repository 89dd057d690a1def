/*
 * Connects the fragment's two panorama fields to views found in the layout by id, after the base
 * binding has run, and unbind clears them again. Each lookup requires the view to exist with the
 * given type. Unbind refuses a second call by throwing once target has been cleared.
 */
package huya.com.screenmaster.preview.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import huya.com.screenmaster.R;
import huya.com.screenmaster.pano.PanoImageView;
import huya.com.screenmaster.widget.PanoGuideView;

public class PanoImageOnlinePreviewFragment_ViewBinding extends BaseOnlinePreviewFragment_ViewBinding {
  private PanoImageOnlinePreviewFragment target;

  @UiThread
  public PanoImageOnlinePreviewFragment_ViewBinding(PanoImageOnlinePreviewFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.panoImageView = Utils.findRequiredViewAsType(source, R.id.panoImageView, "field 'panoImageView'", PanoImageView.class);
    target.panoGuideView = Utils.findRequiredViewAsType(source, R.id.panoGuideView, "field 'panoGuideView'", PanoGuideView.class);
  }

  @Override
  public void unbind() {
    PanoImageOnlinePreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail the check above.
    this.target = null;

    target.panoImageView = null;
    target.panoGuideView = null;

    super.unbind();
  }
}
