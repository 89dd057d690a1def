/*
 * Stand-in for the crash report SDK's callback after a feedback with a screenshot
 * (com.yy.sdk.crashreport), which can't be had: the screenshot it made is deleted.
 */
package com.yy.sdk.crashreport.feedback;

import com.yy.sdk.crashreport.ReportUploader;

class ScreenshotFeedbackCallback implements ReportUploader.UploadCallback {

    private final FeedbackInfo mInfo;

    ScreenshotFeedbackCallback(FeedbackInfo info) {
        mInfo = info;
    }

    @Override
    public void onUploaded() {
        mInfo.clearFiles();
    }
}
