/*
 * Connects ANR detection to storage and upload. Each detected ANR first goes to an optional,
 * weakly held outside listener. It is then turned into an ANRInfo, saved in a per-app ReportDB,
 * reported, and has its files uploaded. start() uploads every stored record before detection
 * begins.
 */
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.yy.sdk.crashreport.ReportDB;
import com.yy.sdk.crashreport.ReportUploader;
import com.yy.sdk.crashreport.ReportUtils;
import com.yy.sdk.crashreport.anr.ANRDetector.ANRListener;

import java.lang.ref.WeakReference;

public class ANRReport {
    private static final String TAG = "ANRReport";
    /**
     * Held weakly so this object does not keep the listener alive. Null when no listener is set.
     */
    WeakReference<ANRListener> mANRListener;
    final ReportDB<ANRInfo> mANRDB;
    final ANRDetector mANRDetector;

    public ANRReport(Context context) {
        String dbName = "ANRDB_" + ReportUtils.getAppId();
        mANRDB = new ReportDB<ANRInfo>(context, dbName);
        mANRDetector = new ANRDetector(context, new ANRDetector.ANRListener() {
            @Override
            public void onANRDetected(ActivityManager.ProcessErrorStateInfo errorStateInfo) {
                if (mANRListener != null) {
                    ANRListener listener = mANRListener.get();
                    if (listener != null) {
                        listener.onANRDetected(errorStateInfo);
                    }
                }
                // Runs on the detector's callback thread after the outside listener returns.
                reportANR(errorStateInfo);
            }
        });
    }

    final void reportANR(ActivityManager.ProcessErrorStateInfo stateInfo) {
        ANRInfo anrInfo = ANRInfo.generateANRInfo(stateInfo);
        // Saved before any network call, so the record remains in the database for start() to
        // upload again.
        mANRDB.add(anrInfo);
        ReportUploader.reportANR(anrInfo, new ReportedAnrCallback(this, anrInfo));
        uploadANR(anrInfo);
    }

    private void uploadANR(ANRInfo anrInfo) {
        ReportUploader.uploadANR(anrInfo, new UploadedAnrCallback(this, anrInfo));
    }

    public void setANRListener(ANRListener listener) {
        mANRListener = listener != null ? new WeakReference<ANRListener>(listener) : null;
    }

    public void start() {
        Log.i(TAG, "upload all ANRs");
        // Records stored earlier are queued for upload before new detection starts.
        for (ANRInfo anrInfo : mANRDB.getAll()) {
            uploadANR(anrInfo);
        }
        mANRDetector.start();
    }
}
