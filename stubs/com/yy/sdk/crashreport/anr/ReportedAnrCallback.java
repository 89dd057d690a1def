/*
 * Stand-in for the crash report SDK's callback after an ANR notice (com.yy.sdk.crashreport), which
 * can't be had: only logs; the stored ANR waits for its upload.
 */
package com.yy.sdk.crashreport.anr;

import android.util.Log;

import com.yy.sdk.crashreport.ReportUploader;

class ReportedAnrCallback implements ReportUploader.UploadCallback {

    private final ANRInfo mInfo;

    ReportedAnrCallback(ANRReport report, ANRInfo info) {
        mInfo = info;
    }

    @Override
    public void onUploaded() {
        Log.i("ANRReport", "ANR reported: " + mInfo.crashId);
    }
}
