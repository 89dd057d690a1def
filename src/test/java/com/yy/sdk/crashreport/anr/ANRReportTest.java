package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;

import com.yy.sdk.crashreport.ReportInfo;
import com.yy.sdk.crashreport.ReportUploader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ANRReportTest {

    @Test
    public void reportedAnrIsHandedOverThenLeavesTheDatabaseWithItsLog() throws Exception {
        ANRReport report = new ANRReport(RuntimeEnvironment.getApplication());
        ActivityManager.ProcessErrorStateInfo state = new ActivityManager.ProcessErrorStateInfo();
        state.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
        state.shortMsg = "Input dispatching timed out";
        state.longMsg = "ANR in huya.com.screenmaster";

        report.reportANR(state);

        List<ReportInfo> uploaded = ReportUploader.getKept(ReportUploader.KIND_ANR_UPLOAD);
        ANRInfo info = (ANRInfo) uploaded.get(uploaded.size() - 1);
        assertEquals("ANR_CRASH", new JSONObject(info.nyyData).getString("category"));
        assertEquals("Input dispatching timed out", new JSONObject(info.nyyData).getString("message"));
        // the error-state log comes last and is deleted once the ANR is handed over
        String log = info.fileList.get(info.fileList.size() - 1);
        assertTrue(log.endsWith(info.crashId + ".log"));
        assertFalse(new File(log).exists());
        assertTrue(report.mANRDB.getAll().isEmpty());
    }
}
