/*
 * Stand-in for the crash report SDK's callback after a feedback with its text only
 * (com.yy.sdk.crashreport), which can't be had: only logs.
 */
package com.yy.sdk.crashreport.feedback;

import android.util.Log;

import com.yy.sdk.crashreport.ReportUploader;

class PlainFeedbackCallback implements ReportUploader.UploadCallback {

    private final FeedbackInfo mInfo;

    PlainFeedbackCallback(FeedbackInfo info) {
        mInfo = info;
    }

    @Override
    public void onUploaded() {
        Log.i("FeedbackReport", "feedback handed over: " + mInfo.crashId);
    }
}
