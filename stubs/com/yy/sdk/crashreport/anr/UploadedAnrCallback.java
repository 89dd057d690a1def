/*
 * Stand-in for the crash report SDK's callback after an ANR upload (com.yy.sdk.crashreport), which
 * can't be had: the ANR leaves the report's database and its files are cleared.
 */
package com.yy.sdk.crashreport.anr;

import com.yy.sdk.crashreport.ReportUploader;

class UploadedAnrCallback implements ReportUploader.UploadCallback {

    private final ANRReport mReport;
    private final ANRInfo mInfo;

    UploadedAnrCallback(ANRReport report, ANRInfo info) {
        mReport = report;
        mInfo = info;
    }

    @Override
    public void onUploaded() {
        mReport.mANRDB.remove(mInfo);
        mInfo.clearFiles();
    }
}
