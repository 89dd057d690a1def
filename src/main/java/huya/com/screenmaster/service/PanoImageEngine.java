/*
 * Panorama image engine: it shows a still image in an EnginePanoImageView drawn on the wallpaper
 * surface and rotates it by drag touches. It plays no audio, so its volume, mute and focus hooks
 * do nothing. A new path is not loaded at once: attachVideo only raises needsReload, and the next
 * setPlaying(true) resumes the view and loads the image at its stored start rotation.
 */
package huya.com.screenmaster.service;

import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import huya.com.screenmaster.ipc.client.RemoteIpcClient;

class PanoImageEngine extends BaseEngine {
	private EnginePanoImageView panoView;
	private boolean needsReload = false;

	public PanoImageEngine(final VideoWallpaperService service) {
		super(service);
	}

	//同步加载数据
	private void loadPanoImage() {
		int vid = 0;
		try {
			// An id that is not a number leaves vid at 0 for the rotation lookups.
			vid = Integer.parseInt(videoId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Cleared before loading so later visibility changes do not reload the same image.
		needsReload = false;

		int initRotationX = RemoteIpcClient.getInstance().getPanoImageInitRotationX(vid);
		int initRotationY= RemoteIpcClient.getInstance().getPanoImageInitRotationY(vid);
		panoView.setInitRotation(initRotationX, initRotationY);
		panoView.setImageFilePath(videoPath);
	}

	@Override
	public int getType() {
		return 2;
	}

	@Override
	protected void setMuted(boolean isMuted) {
	}

	@Override
	protected void setPlaying(boolean playing) {
		if (playing) {
			panoView.onResume();
			if (needsReload) {
				loadPanoImage();
			}
		} else {
			panoView.onPause();
		}
	}

	@Override
	protected boolean attachVideo() {
		needsReload = true;
		return true;
	}

	@Override
	protected void setTouchEnabled(final boolean enabled) {
	    if (panoView != null) {
            panoView.setDragEnable(enabled);
        }
	}

	@Override
	public void applyVolume() {
	}

	/**
	 * No audio focus is asked for, so other apps' sound plays on.
	 */
	@Override
	public int requestAudioFocus() {
		return AudioManager.AUDIOFOCUS_REQUEST_FAILED;
	}

	@Override
	public void onCreate(final SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		// Created only after super.onCreate, whose refreshTouchSetting call found panoView null
		// and skipped it, which is why the drag flag is applied on the next line.
		panoView = new EnginePanoImageView(this, service);
        panoView.setDragEnable(touchEnabled);
		// Marks the image for loading on the first visibility change to visible.
		attachVideo();
	}

	@Override
	public void onDestroy() {
		panoView.detachFromWindow();

		super.onDestroy();
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
        panoView.onTouch(panoView,event);
	}

}
