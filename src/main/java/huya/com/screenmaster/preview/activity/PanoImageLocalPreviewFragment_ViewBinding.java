/*
 * Binds the pano view on top of the base local-preview bindings. On unbind it clears this field
 * before the base class clears its own, and a second unbind throws.
 */
package huya.com.screenmaster.preview.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import huya.com.screenmaster.R;
import huya.com.screenmaster.pano.PanoImageView;

public class PanoImageLocalPreviewFragment_ViewBinding extends BaseLocalPreviewFragment_ViewBinding {
  private PanoImageLocalPreviewFragment target;

  @UiThread
  public PanoImageLocalPreviewFragment_ViewBinding(PanoImageLocalPreviewFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no pano_image_view or that view is not a PanoImageView.
    target.panoImageView = Utils.findRequiredViewAsType(source, R.id.pano_image_view, "field 'panoImageView'", PanoImageView.class);
  }

  @Override
  public void unbind() {
    PanoImageLocalPreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.panoImageView = null;

    super.unbind();
  }
}
