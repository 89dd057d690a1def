/*
 * Polls the system every 500 ms, on the thread behind the given Handler, for an entry saying this
 * process is not responding. On the first pass that finds one it tells the listener with the
 * system's error-state info and stops polling. mHasDetected holds detection across passes, so an
 * ANR that is still listed is not reported a second time if the task runs again. The latch clears
 * only on a pass that finds no such entry.
 */
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.yy.sdk.crashreport.anr.ANRDetector.ANRListener;

import java.util.Iterator;
import java.util.List;

class ANRDetectTask implements Runnable {

    private Handler mHandler;
    private Context mContext;
    private ANRListener mListener;
    /**
     * Set when an ANR is reported. Cleared only on a pass that finds no NOT_RESPONDING entry for
     * this pid, or on any exception.
     */
    private boolean mHasDetected = false;

    public ANRDetectTask(Context context, Handler handler, ANRListener listener) {
        mContext = context;
        mHandler = handler;
        mListener = listener;
    }

    /**
     * Returns true only on the pass that reports. If the ANR was already reported and is still
     * listed, it returns false, which keeps polling without reporting again.
     */
    private boolean detectANR() {
        try {
            ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.ProcessErrorStateInfo> processes = activityManager.getProcessesInErrorState();
                if (processes != null) {
                    for (ActivityManager.ProcessErrorStateInfo process : processes) {
                        if (process.pid == android.os.Process.myPid() && process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                            if (!mHasDetected) {
                                mHasDetected = true;
                                Log.e("ANRDetector", "process error: " + process.condition + ", pid: " + process.pid + ", name: " + process.processName +
                                "msg: " + process.shortMsg);
                                if (mListener != null)
                                    mListener.onANRDetected(process);
                                return true;
                            }
                            else
                                return false;
                        }
                    }
                }
            }
        }
        catch(Throwable ex)
        {
        }
        // Reached when no entry matches or the system query threw, so a failed query counts as "no
        // ANR".
        mHasDetected = false;
        return false;
    }

    private void scheduleNextANRDetect() {
        // Posting this task again makes the handler's thread run the next check.
        mHandler.postDelayed(this, 500);
    }

    @Override
    public void run() {
        // Reschedule until a report is made, then cancel any pending post.
        if (!detectANR()) {
            scheduleNextANRDetect();
        } else {
            stop();
        }
    }

    public void stop()
    {
        // Removes only posts of this task that are still queued; a run already in progress
        // finishes normally.
        mHandler.removeCallbacks(this);
    }
}
