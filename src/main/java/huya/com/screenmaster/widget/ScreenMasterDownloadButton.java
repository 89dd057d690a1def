/*
 * Keeps a state and a progress value and redraws from them. setState and setProgress change the
 * fields and call updateText, which sets the label and invalidates so that onDraw repaints the
 * bar. Clicks go to the one OnDownloadClickListener according to the current state. The button
 * listens to its own clicks from init, which every constructor calls.
 */
package huya.com.screenmaster.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import huya.com.screenmaster.R;

/**
 * The online preview's download button. It shows the download's state and, while it runs, its
 * progress as a filled share of the button; a click starts (or resumes) the download, pauses it,
 * or sets the downloaded resource as wallpaper, as the state is.
 */
public class ScreenMasterDownloadButton extends AppCompatTextView implements View.OnClickListener {

    /**
     * Callers read these states back through getState; any other value shows the start label and
     * starts the download on click.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_DOWNLOADED = 3;

    public interface OnDownloadClickListener {
        void onDownloadStart();

        void onDownloadPause();

        void onSetWallpaper();
    }

    private int state = STATE_NORMAL;
    private int progress = 0;
    private OnDownloadClickListener downloadClickListener;
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScreenMasterDownloadButton(Context context) {
        super(context);
        init();
    }

    public ScreenMasterDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScreenMasterDownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        progressPaint.setColor(getResources().getColor(R.color.color_ff7a26));
        // The button is its own click listener, so setting another OnClickListener on it replaces
        // the routing by state.
        setOnClickListener(this);
        updateText();
    }

    public void setOnDownloadClickListener(OnDownloadClickListener listener) {
        this.downloadClickListener = listener;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // Downloaded means complete, so the bar value is forced to 100.
        if (state == STATE_DOWNLOADED) {
            progress = 100;
        }
        updateText();
    }

    /**
     * Shows progress (0-100) of a running download.
     */
    public void setProgress(int progress) {
        // Clamped to 0-100, e.g. 130 shows 100% and -5 shows 0%; any progress update also puts the
        // button back into the downloading state.
        this.progress = Math.max(0, Math.min(progress, 100));
        this.state = STATE_DOWNLOADING;
        updateText();
    }

    private void updateText() {
        switch (state) {
            case STATE_DOWNLOADING:
                setText(getResources().getString(R.string.downloading) + " " + progress + "%");
                break;
            case STATE_PAUSED:
                setText(R.string.download_pause_state_text);
                break;
            case STATE_DOWNLOADED:
                setText(R.string.set_as_wallpaper);
                break;
            default:
                setText(R.string.download_start);
                break;
        }
        invalidate();
    }

    @Override
    public void onClick(View view) {
        if (downloadClickListener == null) {
            return;
        }
        switch (state) {
            case STATE_DOWNLOADING:
                downloadClickListener.onDownloadPause();
                break;
            case STATE_DOWNLOADED:
                downloadClickListener.onSetWallpaper();
                break;
            // Normal and paused both start the download, so a paused download resumes through the
            // same call.
            default:
                downloadClickListener.onDownloadStart();
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == STATE_DOWNLOADING || state == STATE_PAUSED) {
            // Drawn before super.onDraw so the label is painted over the bar; e.g. width 300 at
            // 40% fills 120 pixels. A paused button keeps its bar at the last progress.
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        }
        super.onDraw(canvas);
    }
}
