/*
 * Static entry points for user feedback. Each method builds a FeedbackInfo with the matching
 * generator and passes it to ReportUploader.submitFeedback, with a callback class for its variant:
 * plain, images or screenshot. Overloads without a type pass 0.
 */
package com.yy.sdk.crashreport.feedback;

import android.app.Activity;

import com.yy.sdk.crashreport.ReportUploader;

public class FeedbackReport {
    private static final String TAG = "FeedbackReport";

    public static void submitFeedback(int type, String title)
    {
        FeedbackInfo feedbackInfo = FeedbackInfo.generateFeedbackInfo(type, title);
        ReportUploader.submitFeedback(feedbackInfo, new PlainFeedbackCallback(feedbackInfo));
    }

    public static void submitFeedback(String title)
    {
        // Type 0 is the default used by every type-less overload.
        submitFeedback(0, title);
    }

    public static void submitFeedbackWithImages(int type, String title, String... imagePaths)
    {
        FeedbackInfo feedbackInfo = FeedbackInfo.generateFeedbackInfo(type, title, imagePaths);
        // Only image paths that exist when the report is built are attached.
        ReportUploader.submitFeedback(feedbackInfo, new ImagesFeedbackCallback(feedbackInfo));
    }

    public static void submitFeedbackWithImages(String title, String... imagePaths)
    {
        submitFeedbackWithImages(0, title, imagePaths);
    }

    public static void submitFeedbackWithScreenshot(int type, String title, Activity activity)
    {
        // The screenshot is taken at once inside the generator. That generator uses View calls, so
        // this should be called on the UI thread.
        FeedbackInfo feedbackInfo = FeedbackInfo.generateFeedbackInfo(type, title, activity);
        ReportUploader.submitFeedback(feedbackInfo, new ScreenshotFeedbackCallback(feedbackInfo));
    }

    public static void submitFeedbackWithScreenshot(String title, Activity activity)
    {
        submitFeedbackWithScreenshot(0, title, activity);
    }

}
