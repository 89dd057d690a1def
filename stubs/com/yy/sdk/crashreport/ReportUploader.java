/*
 * Stand-in for the crash report SDK's ReportUploader (com.yy.sdk.crashreport), which can't be had.
 * There is no report server: each report handed to it is kept, under its kind, where getKept reads
 * it back, and then the callback is told that the report has been handed over. Nothing is sent
 * anywhere.
 */
package com.yy.sdk.crashreport;

import com.yy.sdk.crashreport.anr.ANRInfo;
import com.yy.sdk.crashreport.feedback.FeedbackInfo;

import java.util.ArrayList;
import java.util.List;

public class ReportUploader {

    public static final String KIND_FEEDBACK = "FEEDBACK";
    public static final String KIND_ANR_REPORT = "ANR_REPORT";
    public static final String KIND_ANR_UPLOAD = "ANR_UPLOAD";

    /** Told once the report has been handed over. */
    public interface UploadCallback {
        void onUploaded();
    }

    private static final List<String> KINDS = new ArrayList<>();
    private static final List<ReportInfo> REPORTS = new ArrayList<>();

    public static void submitFeedback(FeedbackInfo info, UploadCallback callback) {
        keep(KIND_FEEDBACK, info, callback);
    }

    /** The notice that an ANR happened. */
    public static void reportANR(ANRInfo info, UploadCallback callback) {
        keep(KIND_ANR_REPORT, info, callback);
    }

    /** The ANR with its files. */
    public static void uploadANR(ANRInfo info, UploadCallback callback) {
        keep(KIND_ANR_UPLOAD, info, callback);
    }

    public static synchronized List<ReportInfo> getKept(String kind) {
        List<ReportInfo> kept = new ArrayList<>();
        for (int i = 0; i < REPORTS.size(); i++) {
            if (KINDS.get(i).equals(kind)) {
                kept.add(REPORTS.get(i));
            }
        }
        return kept;
    }

    private static void keep(String kind, ReportInfo info, UploadCallback callback) {
        synchronized (ReportUploader.class) {
            KINDS.add(kind);
            REPORTS.add(info);
        }
        if (callback != null) {
            callback.onUploaded();
        }
    }
}
