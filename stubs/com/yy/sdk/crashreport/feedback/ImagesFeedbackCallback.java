/*
 * Stand-in for the crash report SDK's callback after a feedback with the caller's images
 * (com.yy.sdk.crashreport), which can't be had: only logs; the images stay where they are.
 */
package com.yy.sdk.crashreport.feedback;

import android.util.Log;

import com.yy.sdk.crashreport.ReportUploader;

class ImagesFeedbackCallback implements ReportUploader.UploadCallback {

    private final FeedbackInfo mInfo;

    ImagesFeedbackCallback(FeedbackInfo info) {
        mInfo = info;
    }

    @Override
    public void onUploaded() {
        Log.i("FeedbackReport", "feedback handed over: " + mInfo.crashId);
    }
}
