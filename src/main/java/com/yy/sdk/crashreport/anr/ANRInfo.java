/*
 * Builds the record for one ANR report. It gets a random crash id, the activity history and report
 * data tagged ANR_CRASH with the system's short message. Its attachments are listed in this order:
 * the newest trace file from /data/anr, the user log file, the user log list, and a new log file
 * holding the system's long message. clearFiles later deletes those attachments, but leaves any
 * path ending in traces.txt.
 */
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;

import com.yy.sdk.crashreport.ActivityHistory;
import com.yy.sdk.crashreport.CrashReport;
import com.yy.sdk.crashreport.ReportInfo;
import com.yy.sdk.crashreport.ReportUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.UUID;

public class ANRInfo extends ReportInfo {
    public static ANRInfo generateANRInfo(ActivityManager.ProcessErrorStateInfo stateInfo) {
        ANRInfo anrInfo = new ANRInfo();
        anrInfo.crashId = UUID.randomUUID().toString();
        anrInfo.history = ActivityHistory.INSTANCE.getHistory();
        anrInfo.nyyData = ReportUtils.getNyyData(anrInfo.crashId, "ANR_CRASH", System.currentTimeMillis(), stateInfo.shortMsg, 0);
        anrInfo.fileList = new ArrayList<String>();
        // Always present, even when /data/anr could not be read, because a fixed trace path is
        // used instead.
        anrInfo.fileList.add(getLastAnrFile());

        //attach user log file path
        String userLogFile = CrashReport.getUserLogFile();
        // An empty string means no user log file is configured.
        if (userLogFile.length() > 0) {
            anrInfo.fileList.add(userLogFile);
        }

        //attach user log list
        if (CrashReport.checkUserLogListNum()) {
            anrInfo.fileList.addAll(CrashReport.getUserLogList());
        }

        anrInfo.fileList.add(generateErrorStateLogFile(anrInfo.crashId, stateInfo));
        return anrInfo;
    }

    public static String generateErrorStateLogFile(String crashId, ActivityManager.ProcessErrorStateInfo stateInfo) {
        // The crash id makes the name unique per report. The dump directory is concatenated
        // directly, so its value must end with a separator.
        String path = ReportUtils.getDumpDirectory() + crashId + ".log";
        File file = new File(path);
        try {
            if (!file.exists())
                file.createNewFile();
            // Opened without append, so any earlier content is overwritten. On failure the error
            // is printed and the path is still returned.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(stateInfo.longMsg.getBytes());
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return path;
    }

    /**
     * Keeps the file with the largest lastModified; ties keep the earlier one. Files at 100 and
     * 250 give the one at 250. A null or empty listing falls back to /data/anr/traces.txt, since
     * the loop throws or does not run.
     */
    private static String getLastAnrFile() {
        try {
            File anrFolder = new File("/data/anr");
            File[] files = anrFolder.listFiles(new ANRFileFilter());
            long lastModifiedTime = -1;
            String filePath = "/data/anr/traces.txt";
            for (int i = 0; i < files.length; i++) {
                if (files[i].lastModified() > lastModifiedTime) {
                    lastModifiedTime = files[i].lastModified();
                    filePath = files[i].getAbsolutePath();
                }
            }
            return filePath;
        }
        catch(Exception ex)
        {
        }
        return "/data/anr/traces.txt";
    }

    @Override
    public void clearFiles() {
        for (String path : this.fileList)
        {
            if (path == null)
                continue;
            // Trace files are kept, including the fallback path. User log files in the list are
            // deleted like the rest.
            if (path.endsWith("traces.txt"))
                continue;
            File file = new File(path);
            if (file.exists())
                file.delete();
        }
    }
}
