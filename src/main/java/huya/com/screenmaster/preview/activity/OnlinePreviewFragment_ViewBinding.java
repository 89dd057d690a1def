/*
 * Binds the fragment's blur image, video surface, play button and info text after the base-class
 * bindings, and sends play-button clicks to onPlayButtonClick. unbind clears these fields and the
 * click listener, then lets the base class clear its own.
 */
package huya.com.screenmaster.preview.activity;

import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import huya.com.screenmaster.R;

public class OnlinePreviewFragment_ViewBinding extends BaseOnlinePreviewFragment_ViewBinding {
  private OnlinePreviewFragment target;

  private View playButtonView;

  @UiThread
  public OnlinePreviewFragment_ViewBinding(final OnlinePreviewFragment target, View source) {
    // The base-class bindings come first, so the fields it binds are set before this class adds
    // its own.
    super(target, source);

    this.target = target;

    target.blurImageView = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'blurImageView'", ImageView.class);
    target.videoSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_surface, "field 'videoSurfaceView'", SurfaceView.class);
    View view = Utils.findRequiredView(source, R.id.playButton, "field 'playButton' and method 'onPlayButtonClick'");
    target.playButton = view;
    // The button is also kept here, so unbind can still detach its listener after the target's
    // field is nulled.
    playButtonView = view;
    // ButterKnife's debouncing listener drops a second tap that arrives before the first has been
    // handled, so play is not started twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayButtonClick();
      }
    });
    target.videoInfoTextView = Utils.findRequiredViewAsType(source, R.id.tv_video_info, "field 'videoInfoTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlinePreviewFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blurImageView = null;
    target.videoSurfaceView = null;
    target.playButton = null;
    target.videoInfoTextView = null;

    playButtonView.setOnClickListener(null);
    playButtonView = null;

    // Runs after this class has cleared its own fields and listener.
    super.unbind();
  }
}
