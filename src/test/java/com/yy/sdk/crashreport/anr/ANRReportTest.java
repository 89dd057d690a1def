/*
 * Robolectric tests of ANRReport, the detector that finds this process in the system's error-state
 * list. The shadow ActivityManager returns whatever list the test puts in its static field, so a
 * test can switch the process between not responding and responding. awaitUploads advances the
 * clock, waits, then counts the ANR uploads that ReportUploader keeps. Counts are taken relative
 * to the number kept before the test, because other tests may add to that list.
 */
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;

import com.yy.sdk.crashreport.ReportInfo;
import com.yy.sdk.crashreport.ReportUploader;

import huya.com.libcommon.CommonApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
// The detector under test is the only one running: CommonApplication starts no crash report.
@Config(application = CommonApplication.class, shadows = ANRReportTest.ErrorStateActivityManager.class)
public class ANRReportTest {

    /** The system's list of processes in an error state, which the host does not keep. */
    @Implements(ActivityManager.class)
    public static class ErrorStateActivityManager extends ShadowActivityManager {
        /**
         * Volatile because the detector reads it from its own thread while the test writes it;
         * null stands for no process in an error state.
         */
        static volatile List<ActivityManager.ProcessErrorStateInfo> inErrorState;

        @Implementation
        protected List<ActivityManager.ProcessErrorStateInfo> getProcessesInErrorState() {
            return inErrorState;
        }
    }

    @Test
    public void eachAnrOfTheProcessIsDetectedAndUploaded() throws Exception {
        ActivityManager.ProcessErrorStateInfo state = new ActivityManager.ProcessErrorStateInfo();
        state.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
        // This process's pid, so the entry names the process under test.
        state.pid = android.os.Process.myPid();
        state.shortMsg = "Input dispatching timed out";
        int before = ReportUploader.getKept(ReportUploader.KIND_ANR_UPLOAD).size();
        new ANRReport(RuntimeEnvironment.getApplication()).start();

        ErrorStateActivityManager.inErrorState = Collections.singletonList(state);
        // One not-responding episode gives one upload. Clearing the list and polling again adds
        // none, and the same state coming back after that counts as a new ANR.
        awaitUploads(before + 1);
        ErrorStateActivityManager.inErrorState = null;   // the process responds again
        awaitUploads(before + 1);
        ErrorStateActivityManager.inErrorState = Collections.singletonList(state);
        awaitUploads(before + 2);
    }

    /** Lets the detector poll a few times, then checks how many ANRs have been uploaded. */
    private static void awaitUploads(int count) throws InterruptedException {
        // Six steps move the system clock 3 seconds in all and give the detector 600 ms of real
        // time to act.
        for (int i = 0; i < 6; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        assertEquals(count, ReportUploader.getKept(ReportUploader.KIND_ANR_UPLOAD).size());
    }

    @Test
    public void reportedAnrIsHandedOverThenLeavesTheDatabaseWithItsLog() throws Exception {
        ANRReport report = new ANRReport(RuntimeEnvironment.getApplication());
        ActivityManager.ProcessErrorStateInfo state = new ActivityManager.ProcessErrorStateInfo();
        state.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
        state.shortMsg = "Input dispatching timed out";
        state.longMsg = "ANR in huya.com.screenmaster";

        // Calls reportANR directly, without starting the detector, so the outcome can be read as
        // soon as the call returns.
        report.reportANR(state);

        List<ReportInfo> uploaded = ReportUploader.getKept(ReportUploader.KIND_ANR_UPLOAD);
        ANRInfo info = (ANRInfo) uploaded.get(uploaded.size() - 1);
        assertEquals("ANR_CRASH", new JSONObject(info.nyyData).getString("category"));
        assertEquals("Input dispatching timed out", new JSONObject(info.nyyData).getString("message"));
        // the error-state log comes last and is deleted once the ANR is handed over
        String log = info.fileList.get(info.fileList.size() - 1);
        assertTrue(log.endsWith(info.crashId + ".log"));
        assertFalse(new File(log).exists());
        // The detector's own database must be empty once the report has been handed over.
        assertTrue(report.mANRDB.getAll().isEmpty());
    }
}
