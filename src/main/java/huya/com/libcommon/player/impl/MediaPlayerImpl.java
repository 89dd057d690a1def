/*
 * Drives an android.media.MediaPlayer against a SurfaceHolder. It tracks both the actual state and
 * the state the caller asked for (targetState), so requests made too early are applied when the
 * player becomes ready. A MediaPlayer is built only when both a data source and a created surface
 * exist, so setDataSource and surfaceCreated both call prepare and the later of the two does the
 * work. Preparation is asynchronous. When onPrepared arrives, it applies any pending seek and
 * starts playback if a start was requested. Errors reopen the source until errorCount exceeds
 * maxRetryCount.
 */
package huya.com.libcommon.player.impl;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import huya.com.libcommon.player.ScreenMasterPlayer;
import huya.com.libcommon.player.ScreenMasterPlayerListener;

public class MediaPlayerImpl extends ScreenMasterPlayer {
    private static String TAG = "MediaPlayerImpl";
    
    private static final int STATE_ERROR              = -1;
    private static final int STATE_IDLE               = 0;
    private static final int STATE_INITIALIZED        = 1;
    private static final int STATE_PREPARED           = 2;
    private static final int STATE_STARTED            = 3;
    private static final int STATE_PAUSED             = 4;
    private static final int STATE_COMPLETED          = 5;

    /**
     * state is what the MediaPlayer is in; targetState is what the caller last asked for, and the
     * callbacks use it to decide whether to start.
     */
    int state = STATE_IDLE;
    int targetState = STATE_IDLE;

    SurfaceHolder surfaceHolder       = null;
    MediaPlayer mediaPlayer           = null;
    /**
     * A position waiting to be applied once the player can seek, or the position saved by pause; 0
     * means nothing pending.
     */
    int seekPosition                  = 0;
    private float volume              = 1;
    private String dataSource;
    boolean looping                   = true;
    private MediaPlayerListener internalListener;

    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            // Only a pending start is resumed, so a paused or stopped player is not restarted by a
            // surface resize.
            boolean isValid = targetState == STATE_STARTED;

            // 如果surfaceHolder有拉伸, 此方法会被执行, 如果播放器没有, 则不会执行 . 保险起见,先判断player不为空.
            if (mediaPlayer != null && isValid) {
                if (seekPosition != 0) {
                    seekTo(seekPosition);
                }
                start();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            prepare();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceHolder = null;
            // Passing true also clears targetState, so a surface recreated later prepares the
            // source but does not start until start is called again.
            releasePlayer(true);
        }
    };


    private void seekTo(int seekPosition) {
        // The seek is deferred when the player cannot seek yet; for example, seekTo(5000) before
        // onPrepared stores 5000, and onPrepared applies it.
        if (isInPlaybackState()) {
            try {
                mediaPlayer.seekTo(seekPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.seekPosition = 0;
        } else {
            this.seekPosition = seekPosition;
        }
    }

    private void releasePlayer(boolean resetTargetState) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
            state = STATE_IDLE;
            // prepare and onError pass false so that a requested start survives the reopen.
            if (resetTargetState)
                targetState = STATE_IDLE;
        }
    }

    class MediaPlayerListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {
        final MediaPlayerImpl player;

        MediaPlayerListener(MediaPlayerImpl player) {
            this.player = player;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {

            // Looping restarts the clip by hand, because the MediaPlayer itself is set not to
            // loop. With the default limit of 5, once errorCount reaches 6 the clip no longer
            // loops and completes normally.
            if (player.looping && (player.errorCount <= player.maxRetryCount)) {
                player.seekTo(0);
                player.start();
            } else {
                player.state = STATE_COMPLETED;
                player.targetState = STATE_COMPLETED;
                if (player.listener != null)
                    player.listener.onCompletion(player);
            }

        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Kept for the retry, so a start asked for before the error plays the reopened source.
            int requestedState = player.targetState;
            player.state = STATE_ERROR;
            player.targetState = STATE_ERROR;

            if (player.listener != null)
                player.listener.onError(player, what, extra);

            // reopen the source until the retry limit is exceeded
            if (++player.errorCount <= player.maxRetryCount) {
                releasePlayer(false);
                player.targetState = requestedState;
                prepare();
            }

            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (player.listener != null)
                player.listener.onInfo(player, what, extra);
            return true;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            player.state = STATE_PREPARED;

            if (player.listener != null)
                player.listener.onPrepared(player);

            int seekPosition = player.seekPosition;

            if (seekPosition != 0) {
                player.seekTo(seekPosition);
            }

            // Starts here only when start was called before preparation finished, because start
            // could then only record the request.
            if (player.targetState == STATE_STARTED) {
                player.start();
            }
        }
    }

    final void prepare() {
        // Without both pieces there is nothing to play on; the missing call will invoke prepare
        // again later.
        if (this.dataSource == null || surfaceHolder == null) {
            return;
        }

        releasePlayer(false);

        try {
            mediaPlayer = new MediaPlayer();

            internalListener = new MediaPlayerListener(this);
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnPreparedListener(internalListener);
            mediaPlayer.setOnCompletionListener(internalListener);
            mediaPlayer.setOnErrorListener(internalListener);
            mediaPlayer.setOnInfoListener(internalListener);
            mediaPlayer.setDataSource(this.dataSource);

            mediaPlayer.setSurface(surfaceHolder.getSurface());
            mediaPlayer.prepareAsync();
            // The state is IDLE at this point, so this only stores the volume; start applies it.
            setVolume(this.volume);
            state = STATE_INITIALIZED;

            if (listener != null)
                listener.onPreparing(this);

        } catch (Exception ex) {
            ex.printStackTrace();
            state = STATE_ERROR;
            // Synchronous failures take the async error path, so a failing source is retried by
            // recursion up to maxRetryCount times; targetState is left for onError, which keeps a
            // requested start for the retry.
            internalListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private boolean isInPlaybackState() {
        // Covers PREPARED, STARTED, PAUSED and COMPLETED, the states in which this class calls
        // seek, volume and start on the MediaPlayer.
        return (mediaPlayer != null && state != STATE_ERROR && state != STATE_IDLE && state != STATE_INITIALIZED);
    }


    @Override
    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            this.volume = volume;
            if (isInPlaybackState()) {
                try {
                    mediaPlayer.setVolume(this.volume, this.volume);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            this.volume = volume;
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        this.state = STATE_IDLE;
        this.targetState = STATE_IDLE;
        // Playback waits for surfaceCreated, so a source set before the surface exists is only
        // stored.
        surfaceHolder.addCallback(surfaceCallback);
    }

    @Override
    public void setDataSource(String url) {
        this.dataSource = url;
        this.seekPosition = 0;
        prepare();
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void start() {
        // Before preparation, only targetState changes, and onPrepared or surfaceChanged performs
        // the actual start.
        if (isInPlaybackState()) {
            try {
                setVolume(this.volume);
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            state = STATE_STARTED;
        }
        targetState = STATE_STARTED;
    }

    @Override
    public void stop() {
        releasePlayer(true);
    }

    @Override
    public void pause() {
        if (isInPlaybackState()) {
            try {
                if (mediaPlayer.isPlaying()) {
                    // The position is saved only while playing, so that resume can seek back to
                    // it.
                    seekPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.pause();
                }
                state = STATE_PAUSED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        targetState = STATE_PAUSED;
    }

    @Override
    public void resume() {
        // seekTo consumes or defers the saved position, and start then plays or records the
        // request.
        seekTo(seekPosition);
        start();
    }

    @Override
    public void release() {
        setListener(null);
        // Without a source, a surface created again later prepares no new MediaPlayer.
        this.dataSource = null;
        releasePlayer(true);
    }

    @Override
    public boolean isPlaying() {
        boolean ret = false;
        try {
            // isInPlaybackState is checked first, so no MediaPlayer call is made while the player
            // is released or preparing.
            ret = isInPlaybackState() && mediaPlayer.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public String getDataSource() {
        return this.dataSource;
    }

}
