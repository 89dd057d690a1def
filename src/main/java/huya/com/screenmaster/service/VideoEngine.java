/*
 * Video engine: it plays the configured file in a loop on the wallpaper surface through a
 * ScreenMasterPlayer that is created in onCreate and released in onDestroy. Mute maps to volume 0
 * or 1, and visibility maps to resume or pause. attachVideo loads a new source on the same player
 * when BaseEngine.resolveVideoPath sees a changed path.
 */
package huya.com.screenmaster.service;

import android.view.SurfaceHolder;

import huya.com.libcommon.player.ScreenMasterPlayer;
import huya.com.libcommon.player.ScreenMasterPlayerFactory;

class VideoEngine extends BaseEngine {
	private ScreenMasterPlayer player;
	private ScreenMasterPlayerCallback playerCallback;

	VideoEngine(VideoWallpaperService service) {
		super(service);
	}

	private void startPlayer(SurfaceHolder surfaceHolder) {
		player = ScreenMasterPlayerFactory.create();
		player.setMaxRetryCount(5);
		playerCallback = new ScreenMasterPlayerCallback(this);
		player.setListener(playerCallback);
		player.setLooping(true);
		player.setDisplay(surfaceHolder);
		player.setDataSource(videoPath);
		player.start();
	}

	private void releasePlayer() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	protected void setMuted(boolean isMuted) {
		if (player != null) {
			player.setVolume(isMuted ? 0.0f : 1.0f);
		}
	}

	@Override
	protected void setPlaying(boolean playing) {
		if (player != null) {
			if (playing) {
				player.resume();
			} else {
				if (player.isPlaying()) {
					player.pause();
				}
			}
		}
	}

	@Override
	public boolean attachVideo() {
		// With no player, before onCreate or after onDestroy, it reports failure, so
		// resolveVideoPath returns "".
		if(player==null) return false;
		player.setDataSource(videoPath);
		player.start();
		return true;
	}

	@Override
	protected void setTouchEnabled(final boolean enabled) {
	}

	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		startPlayer(surfaceHolder);
	}

	@Override
	public void onDestroy() {
		releasePlayer();
		super.onDestroy();
	}

}
