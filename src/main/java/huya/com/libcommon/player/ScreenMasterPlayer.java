/*
 * Base type for a video player. A listener set here receives the lifecycle callbacks. The public
 * errorCount and maxRetryCount fields let an implementation cap how many times it retries after
 * errors, 5 by default. Subclasses supply the playback, surface and volume operations.
 */
package huya.com.libcommon.player;

import android.view.SurfaceHolder;

public abstract class ScreenMasterPlayer {

    public ScreenMasterPlayerListener listener;
    public int errorCount = 0;
    public int maxRetryCount = 5;

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public abstract void setVolume(float volume);

    public abstract void setDisplay(SurfaceHolder surfaceHolder);

    public void setListener(ScreenMasterPlayerListener listener) {
        this.listener = listener;
    }

    public abstract void setDataSource(String url);

    public abstract void setLooping(boolean looping);

    public abstract void start();

    public abstract void stop();

    public abstract void pause();

    public abstract void resume();

    public abstract void release();

    public abstract boolean isPlaying();

    public abstract String getDataSource();
}
