/*
 * Shared base for the wallpaper engines: it reads the video path, the id, the voice setting and
 * the touch setting through RemoteIpcClient, and it decides mute state, audio focus and
 * play/pause, while subclasses do the media work through the abstract hooks. onCreate loads all
 * settings, registers the engine on the service as currentEngine unless it is a preview, and
 * requests audio focus. Visibility changes then reapply volume and call setPlaying. The service
 * and ScreenReceiver reach the engine through currentEngine to call applyVolume, reloadSettings,
 * refreshTouchSetting and resolveVideoPath. In turn the engine reads the service's screenOff and
 * callState fields.
 */
package huya.com.screenmaster.service;

import android.content.Context;
import android.media.AudioManager;
import android.service.wallpaper.WallpaperService;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import huya.com.libcommon.CommonApplication;
import huya.com.screenmaster.ipc.client.RemoteIpcClient;

abstract class BaseEngine extends WallpaperService.Engine implements AudioManager.OnAudioFocusChangeListener {
	protected String videoId="";
	protected boolean touchEnabled = false;
	protected String videoPath; //视频文件路径  ，或者当前图片的路径
	protected boolean voiceEnabled = false;    //非锁屏状态下是否开启声音
	protected boolean lockVoiceEnabled = false;//锁屏后是否开启声音
	/**
	 * Starts true, so it stays true when a subclass's requestAudioFocus does not update it;
	 * requestAudioFocus and onAudioFocusChange set it, and onVisibilityChanged reads it.
	 */
	protected boolean audioFocused = true;

	final VideoWallpaperService service;

	BaseEngine(final VideoWallpaperService service) {
		// A WallpaperService.Engine is an inner class of the service, so it must be built against
		// that outer service instance.
		service.super();
		this.service = service;
	}

	public abstract int getType();

	protected abstract void setMuted(boolean muted);    //设置是否静音

	protected abstract void setPlaying(boolean playing);

	protected abstract boolean attachVideo();

	/*
	* 刷新Touch相关的设置，比如全景壁纸Touch相关
	* */
	public void refreshTouchSetting() {
		// The value feeds both the framework's touch delivery and the subclass hook, which can run
		// before the subclass has built its view.
		touchEnabled = RemoteIpcClient.getInstance().getPreferenceBoolean("setting", "pano_touch");
		setTouchEventsEnabled(touchEnabled);
		setTouchEnabled(touchEnabled);

	}

	protected abstract void setTouchEnabled(boolean isTouchEnabled);

	private void loadVoiceSettings() {
		voiceEnabled = RemoteIpcClient.getInstance().getPreferenceBoolean("setting", "voice");
		lockVoiceEnabled = RemoteIpcClient.getInstance().getPreferenceBoolean("setting", "lock_voice");
	}


	private void loadVideoSettings() {
		videoPath = RemoteIpcClient.getInstance().getPreferenceString("config", "pendingVideoPath");
		// The path falls back to the applied path when no pending path is stored, but the id falls
		// back only when the pending id is "-1", so an empty pending id is kept.
		if(TextUtils.isEmpty(videoPath)){
			videoPath = RemoteIpcClient.getInstance().getPreferenceString("config", "applyVideoPath");
		}
		videoId=RemoteIpcClient.getInstance().getPreferenceString("config","pendingVideoId");
		if("-1".equals(videoId)) {
			videoId = RemoteIpcClient.getInstance().getPreferenceString("config", "applyVideoId");
		}
	}

	public void reloadSettings() {
		loadVoiceSettings();
		applyVolume();
	}

	public String resolveVideoPath() {
		// The path is saved before reloading so a change can be detected; for example, old "a.mp4"
		// and new "A.MP4" count as unchanged and nothing is reattached.
		final String oldVideoPath = videoPath;

		loadVideoSettings();
		if (videoPath == null) {
			return "";
		}

		if (videoPath.equalsIgnoreCase(oldVideoPath)) { //文件没变化
			return videoPath;
		}

		// Returns "" when the subclass cannot attach, for example a VideoEngine that has no
		// player.
		return attachVideo() ? videoPath : "";
	}

	public void applyVolume() {
		// With the screen off the lock-screen setting decides; for example, screen off, lock_voice
		// false and voice true gives muted. Any non-idle call state (ringing or off-hook) mutes
		// whatever the settings say.
		boolean isVoiceEnabled = service.screenOff ? lockVoiceEnabled : voiceEnabled;
		boolean hasCall = (service.callState != TelephonyManager.CALL_STATE_IDLE);
		setMuted(hasCall || !isVoiceEnabled);
	}

	public int requestAudioFocus() {
		final AudioManager am = (AudioManager)CommonApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
		int focusResult = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
		try {
			focusResult = am.requestAudioFocus(BaseEngine.this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A granted or delayed result counts as focused; a thrown exception leaves the result at
		// FAILED, so the engine is treated as unfocused.
		if (focusResult == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
			audioFocused = false;
		} else {
			audioFocused = true;
		}

		return focusResult;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
			case AudioManager.AUDIOFOCUS_LOSS:
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			// A transient gain that may duck is handled like a loss and mutes.
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
				audioFocused = false;
				setMuted(true);
				break;
			case AudioManager.AUDIOFOCUS_GAIN:
				// Regaining focus does not unmute here; volume is reapplied on the next
				// onVisibilityChanged(true).
				audioFocused = true;
				break;
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
			default:
				break;
		}
	}

	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);

		loadVideoSettings();
		loadVoiceSettings();//加载声音设置
        refreshTouchSetting();
		// A preview engine does not become currentEngine, so volume, path and settings calls made
		// through the service reach only the non-preview engine.
		if (!isPreview()) {
			service.currentEngine = this;
		} else {
			service.previewMode = true;
		}

		requestAudioFocus();
	}

	@Override
	public void onDestroy() {
		// Only clears the pointer when it points at this engine, so destroying a preview engine
		// leaves the registered one in place.
		if (service.currentEngine == this) {
			service.currentEngine = null;
		}

		//取消监听
		AudioManager am = (AudioManager)CommonApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
		am.abandonAudioFocus(this);
		super.onDestroy();
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		if (visible) {
			// Volume is reapplied only while focus is held; otherwise the engine stays muted, also
			// when focus was never granted.
			if (audioFocused)
				applyVolume();
			else
				setMuted(true);
		}

		//生命周期上报
		service.reportAliveHours();
		setPlaying(visible);
	}
}
