/*
 * Extends the base local preview binding. The base constructor binds the shared views first, then
 * this binding adds the video surface and re-binds the set-wallpaper button. The order matters:
 * attaching this listener last replaces the base one. unbind clears this level first and then
 * calls the base unbind.
 */
package huya.com.screenmaster.preview.activity;

import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;

import butterknife.internal.Utils;

import huya.com.screenmaster.R;

public class LocalPreviewFragment_ViewBinding extends BaseLocalPreviewFragment_ViewBinding {
    /**
     * This is a separate reference to the same fragment the base binding holds. Each level clears
     * its own reference in its own unbind.
     */
    private LocalPreviewFragment target;

    private View setWallpaperButtonView;

    @UiThread
    public LocalPreviewFragment_ViewBinding(final LocalPreviewFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.videoSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_surface, "field 'videoSurfaceView'", SurfaceView.class);
        view = Utils.findRequiredView(source, R.id.set_wallpaper_button, "method 'onSetWallpaperButtonClicked'");
        setWallpaperButtonView = view;
        // setOnClickListener keeps only one listener, so this call replaces the one the base
        // constructor just attached to this view.
        view.setOnClickListener(new LocalPreviewFragment_ViewBinding$1(this, target));
    }

    @Override
    public void unbind() {
        LocalPreviewFragment target = this.target;
        // A repeated unbind throws here, before the base unbind can run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoSurfaceView = null;

        setWallpaperButtonView.setOnClickListener(null);
        setWallpaperButtonView = null;

        // The base unbind runs last and also removes the set-wallpaper listener through its own
        // reference to the view.
        super.unbind();
    }
}
