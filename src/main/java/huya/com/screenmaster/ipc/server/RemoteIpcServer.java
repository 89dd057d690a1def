package huya.com.screenmaster.ipc.server;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import huya.com.screenmaster.ipc.server.stub.RemoteIpcServerStub;
import huya.com.screenmaster.service.VideoWallpaperService;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Runs in the wallpaper process: forwards the app's calls to the running VideoWallpaperService,
 * on the main thread where its engines live. Without a running service it answers as if no
 * wallpaper were set.
 */
public class RemoteIpcServer extends BaseIpcServer implements RemoteIpcServerStub {
    private static volatile VideoWallpaperService videoWallpaperService;

    public RemoteIpcServer() {
        super(RemoteIpcServerStub.class);
    }

    public static void setVideoWallpaperService(VideoWallpaperService service) {
        videoWallpaperService = service;
    }

    @Override
    public Bundle call(final String method, final String arg, final Bundle extras) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return super.call(method, arg, extras);
        }
        // Calls from the other process arrive on a binder thread; the caller waits for the answer.
        FutureTask<Bundle> task = new FutureTask<>(new Callable<Bundle>() {
            @Override
            public Bundle call() {
                return RemoteIpcServer.super.call(method, arg, extras);
            }
        });
        new Handler(Looper.getMainLooper()).post(task);
        try {
            return task.get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reloads the applied video and answers the path now playing, "" without a service.
     */
    @Override
    public String switchVideo() {
        VideoWallpaperService service = videoWallpaperService;
        return service == null ? "" : service.getPlayingVideoPath();
    }

    @Override
    public Integer getRunningWallpaperType() {
        VideoWallpaperService service = videoWallpaperService;
        return service == null ? -1 : service.getEngineType();
    }

    @Override
    public String updateTouchSetting() {
        VideoWallpaperService service = videoWallpaperService;
        if (service != null) {
            service.refreshEngineTouch();
        }
        return null;
    }

    @Override
    public String updateVoiceSetting() {
        VideoWallpaperService service = videoWallpaperService;
        if (service != null) {
            service.reloadEngineSettings();
        }
        return null;
    }

    @Override
    public Boolean isFirstSetWall() {
        VideoWallpaperService service = videoWallpaperService;
        return service != null && service.shouldPauseVideo();
    }

    @Override
    public Boolean requestVoiceFocus() {
        VideoWallpaperService service = videoWallpaperService;
        return service != null && service.requestAudioFocus();
    }

    @Override
    public Boolean isWallPaperServiceRunning() {
        VideoWallpaperService service = videoWallpaperService;
        return service != null && service.hasEngine();
    }
}
