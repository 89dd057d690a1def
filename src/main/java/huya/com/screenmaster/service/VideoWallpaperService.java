/*
 * Live wallpaper service: when the system asks for an engine it picks the type from stored config,
 * it tracks screen and call state through ScreenReceiver, and it exposes the current non-preview
 * engine to the IPC server for type, path, audio focus and settings calls. It runs as a foreground
 * service with a minimal notification and reports running time in two-hour steps. Engines register
 * themselves in currentEngine and read screenOff and callState; the engine-facing methods here
 * check currentEngine for null first.
 */
package huya.com.screenmaster.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.screenmaster.R;
import huya.com.screenmaster.ScreenMasterApplication;
import huya.com.screenmaster.ipc.client.RemoteIpcClient;
import huya.com.screenmaster.ipc.server.RemoteIpcServer;

import java.util.HashMap;

public class VideoWallpaperService extends WallpaperService {
	//小时数上报间隔
	private static final long ALIVE_INTERVAL_MS = 2 * 60 * 60 * 1000; //每两小时上报一次
	private static final long ALIVE_HOURS_STEP = 2;
	/**
	 * Static, so the schedule and the count are shared by every service instance in the process;
	 * the first report is due at the application start time.
	 */
	private static long nextAliveReportTime = ScreenMasterApplication.getStartTime();
	private static long aliveHours = 0;

	private static final String TAG = "VideoWallpaperService";
	private ScreenReceiver screenReceiver;
    boolean screenOff = false;
    int callState = TelephonyManager.CALL_STATE_IDLE;
    BaseEngine currentEngine = null;
    boolean previewMode;

    private String playingVideoPath; //用于对外提供当前播放的视频路径

    //统计正在运行的小时数
    final void reportAliveHours() {
		final long currentTime = System.currentTimeMillis();
				// Catches up on all missed intervals in one call; for example, start at T and a
				// first call at T+5h sends events with aliveHours 2, 4 and 6 and sets the next due
				// time to T+6h.
				while (currentTime >= nextAliveReportTime) {
					aliveHours += ALIVE_HOURS_STEP;
					nextAliveReportTime += ALIVE_INTERVAL_MS;
					HashMap<String, String> propertyMap = new HashMap<>();
					propertyMap.put("aliveHours", aliveHours + "");
					DataTrackerManager.getInstance().reportEvent("wallpaper_service_alive", propertyMap);
				}
    }

	final void updateEngineVolume() {
		if (currentEngine != null) {
            currentEngine.applyVolume();
        }
    }

    public int getEngineType() {
        if (currentEngine == null)
            return -1;
        else
            return currentEngine.getType();
    }

    public boolean hasEngine() {
        return (currentEngine != null);
    }

    public String getPlayingVideoPath() {
        if (currentEngine == null) {
            playingVideoPath = "";
        } else {
            // resolveVideoPath reloads settings and may attach a changed video, so this getter has
            // that side effect; the result is cached for shouldPauseVideo.
            String videoPath = currentEngine.resolveVideoPath();
            if (!TextUtils.isEmpty(videoPath)) {
                playingVideoPath = videoPath;
            } else {
                playingVideoPath = "";
            }
        }

        return playingVideoPath;
    }

    public boolean requestAudioFocus() {
        if (currentEngine == null)
            return false;
        else
            return (currentEngine.requestAudioFocus() != AudioManager.AUDIOFOCUS_REQUEST_FAILED);
    }

    /**
     * 当前视频是否需要暂停
     */
    public boolean shouldPauseVideo(){
        // Returns true once a preview engine has set previewMode; otherwise returns true when the
        // last getPlayingVideoPath result was non-empty.
        if(previewMode) {
            return previewMode;
        }else {
            return !CommonUtil.isNullOrEmpty(playingVideoPath);
        }
    }

	public void reloadEngineSettings() {
		if (currentEngine != null) {
			currentEngine.reloadSettings();
		}
	}

    public void refreshEngineTouch() {
        if (currentEngine != null) {
            currentEngine.refreshTouchSetting();
        }
    }

	@Override
	public void onCreate() {
		super.onCreate();
        screenReceiver = new ScreenReceiver(this);
		IntentFilter filter = new IntentFilter();

		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
		// This literal is the value of TelephonyManager.ACTION_PHONE_STATE_CHANGED, which
		// ScreenReceiver matches.
		filter.addAction("android.intent.action.PHONE_STATE");

		registerReceiver(screenReceiver, filter);

		RemoteIpcServer.setVideoWallpaperService(this);

		//设为前台服务
		// From Android 8 on a foreground service's notification must name a channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The channel id TAG is the same id the builder below uses.
			NotificationChannel channel = new NotificationChannel(TAG, getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN);
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, TAG);
		builder.setPriority(Notification.PRIORITY_MIN);
		Notification notification = builder.build();
		// startForeground needs a non-zero notification id.
		startForeground(1, notification);

		//启动时上报一次时间
		reportAliveHours();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
	}

	@Override
	public Engine onCreateEngine() {
		//优先判断pendingVideoType是否有值，其次为applyVideoType
        int videoType = RemoteIpcClient.getInstance().getPreferenceInt("config","pendingVideoType",-1);
        // The pending type wins over the applied type. Any value other than 2, including -1 when
        // neither is stored, gives a VideoEngine, matching getType's 1 and 2.
        if(videoType == -1)
        {
            videoType = RemoteIpcClient.getInstance().getPreferenceInt("config","applyVideoType",-1);
        }

        if(videoType == 2)
        {
        	return new PanoImageEngine(this);
        }
        else
        {
        	return new VideoEngine(this);
        }
	}

	@Override
	public void onDestroy() {
		// Teardown runs in reverse of onCreate: the IPC reference and the receiver go first, then
		// a final alive report, then the foreground state.
		RemoteIpcServer.setVideoWallpaperService(null);
		unregisterReceiver(screenReceiver);

		//上报一次声明周期
		reportAliveHours();
		stopForeground(true);
		super.onDestroy();
	}
}
