package huya.com.screenmaster.service;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import huya.com.screenmaster.pano.PanoImageView;

/**
 * getHolder returns the engine's surface holder, so this view renders onto the wallpaper surface.
 */
class EnginePanoImageView extends PanoImageView {
	final PanoImageEngine engine;

	public EnginePanoImageView(PanoImageEngine engine, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.engine = engine;
		// The super constructor registered the view on its own holder: engine was not set yet.
		getHolder().addCallback(this);
	}

	public EnginePanoImageView(PanoImageEngine engine, Context context) {
		super(context);
		this.engine = engine;
		// The super constructor registered the view on its own holder: engine was not set yet.
		getHolder().addCallback(this);
	}

	/**
	 * Exposes the protected detach callback so the engine can tear the view down in onDestroy.
	 */
	public void detachFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public SurfaceHolder getHolder() {
		// GLSurfaceView's constructor asks for the holder before engine is set.
		if (engine == null) {
			return super.getHolder();
		}
		return engine.getSurfaceHolder();
	}
}
