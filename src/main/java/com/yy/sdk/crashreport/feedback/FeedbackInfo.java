/*
 * Builds feedback reports. Every variant starts from a base record with a random crash id, the
 * activity history, report data tagged FEEDBACK with the caller's type and title, and the user log
 * attachments. The variants then add nothing, a screenshot of the given activity, or
 * caller-supplied files that exist on disk.
 */
package com.yy.sdk.crashreport.feedback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.yy.sdk.crashreport.ActivityHistory;
import com.yy.sdk.crashreport.CrashReport;
import com.yy.sdk.crashreport.ReportInfo;
import com.yy.sdk.crashreport.ReportUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FeedbackInfo extends ReportInfo {
    private static final String TAG = "FeedbackReport";

    /**
     * Shared by all three public generators. Type and title end up only in the report data.
     */
    private static FeedbackInfo generateBaseFeedbackInfo(int type, String title)
    {
        FeedbackInfo feedbackInfo = new FeedbackInfo();
        feedbackInfo.crashId = UUID.randomUUID().toString();
        feedbackInfo.history = ActivityHistory.INSTANCE.getHistory();
        feedbackInfo.nyyData = ReportUtils.getNyyData(feedbackInfo.crashId, "FEEDBACK", System.currentTimeMillis(), title, type);
        feedbackInfo.fileList = new ArrayList<String>();
        //attach user log file path
        String userLogFile = CrashReport.getUserLogFile();
        // An empty path means no user log file is configured.
        if (userLogFile.length() > 0) {
            feedbackInfo.fileList.add(userLogFile);
        }

        //attach user log list
        List<String> logList = CrashReport.getUserLogList();
        // A null or empty log list attaches nothing.
        if (logList != null && !logList.isEmpty()) {
            feedbackInfo.fileList.addAll(logList);
        }

        return feedbackInfo;
    }

    public static FeedbackInfo generateFeedbackInfo(int type, String title)
    {
        return generateBaseFeedbackInfo(type, title);
    }

    public static FeedbackInfo generateFeedbackInfo(int type, String title, Activity currentActivity)
    {
        FeedbackInfo feedbackInfo = generateBaseFeedbackInfo(type, title);
        String screenShot = getScreenshot(feedbackInfo.crashId, currentActivity);
        // Null means the view gave no drawing cache. In that case the report goes out without an
        // image.
        if (screenShot != null && screenShot.length() > 0)
            feedbackInfo.fileList.add(screenShot);
        return feedbackInfo;
    }

    public static FeedbackInfo generateFeedbackInfo(int type, String title, String... filePaths)
    {
        FeedbackInfo feedbackInfo = generateBaseFeedbackInfo(type, title);
        // Null entries and paths not present on disk at this moment are skipped silently. The
        // files are referenced, not copied.
        for (String filePath : filePaths) {
            if (filePath != null) {
                File imageFile = new File(filePath);
                if (imageFile.exists()) {
                    feedbackInfo.fileList.add(filePath);
                }
            }
        }
        return feedbackInfo;
    }

    /**
     * Saves the root view's drawing cache to <dumpDir><crashId>.jpg at JPEG quality 100. As a View
     * call it belongs on the UI thread. The path is returned even if the write failed; null when
     * the view gives no drawing cache (e.g. not laid out yet).
     */
    private static String getScreenshot(String crashId, Activity currentActivity)
    {
       // Takes the root of the hierarchy that holds the content frame, so the capture covers the
       // window's whole view tree.
       View v = currentActivity.findViewById(android.R.id.content).getRootView();
       // The caller's cache setting is saved and put back on both return paths.
       boolean cacheFlag = v.isDrawingCacheEnabled();
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap = v.getDrawingCache();
        if (bitmap == null) {
            v.setDrawingCacheEnabled(cacheFlag);
            return null;
        }
        String path = ReportUtils.getDumpDirectory() + crashId + ".jpg";
        File file = new File(path);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // The result of compress is ignored, so a failed encode still returns the path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
        }
        catch(FileNotFoundException ex)
        {
            Log.e(TAG, "create screenshot failed", ex);
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
        }
        finally {
            // The stream is closed whether or not the write succeeded.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                }
                catch(IOException ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        // Put back only after the bitmap has been written, so the cache is still in place while it
        // is compressed.
        v.setDrawingCacheEnabled(cacheFlag);

        return path;
    }
}
