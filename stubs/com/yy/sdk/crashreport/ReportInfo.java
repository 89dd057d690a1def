/*
 * Stand-in for the crash report SDK's ReportInfo (com.yy.sdk.crashreport), which can't be had: one
 * report (its id, the recent activities, its data text and its files), serializable so that
 * ReportDB can keep it.
 */
package com.yy.sdk.crashreport;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class ReportInfo implements Serializable {

    public String crashId;
    public String history;
    public String nyyData;
    public List<String> fileList;

    /**
     * Deletes the listed files that this SDK wrote itself (those in the dump directory); the
     * caller's files stay.
     */
    public void clearFiles() {
        if (fileList == null) {
            return;
        }
        String dumpDirectory = ReportUtils.getDumpDirectory();
        for (String path : fileList) {
            if (path != null && path.startsWith(dumpDirectory)) {
                new File(path).delete();
            }
        }
    }
}
