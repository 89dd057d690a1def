/*
 * Stand-in for the crash report SDK's ANRDetector (com.yy.sdk.crashreport), which can't be had:
 * runs the first commit's ANRDetectTask on a thread of its own, which tells the listener when this
 * process is not responding. The task stops after each report, so it is posted again to watch for the next.
 */
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class ANRDetector {

    public interface ANRListener {
        void onANRDetected(ActivityManager.ProcessErrorStateInfo errorStateInfo);
    }

    private final Context mContext;
    private final ANRListener mListener;
    private ANRDetectTask mTask;

    public ANRDetector(Context context, ANRListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** A second start while running does nothing. */
    public synchronized void start() {
        if (mTask != null) {
            return;
        }
        HandlerThread thread = new HandlerThread("ANRDetector");
        thread.start();
        final Handler handler = new Handler(thread.getLooper());
        mTask = new ANRDetectTask(mContext, handler, new ANRListener() {
            @Override
            public void onANRDetected(ActivityManager.ProcessErrorStateInfo errorStateInfo) {
                mListener.onANRDetected(errorStateInfo);
                // Posted as its own Runnable: the task's stop() after this report removes only its own posts.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(mTask);
                    }
                });
            }
        });
        handler.post(mTask);
    }
}
