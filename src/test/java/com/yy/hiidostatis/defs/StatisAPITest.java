package com.yy.hiidostatis.defs;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.inner.GeneralProxy;
import com.yy.hiidostatis.inner.util.ThreadPool;
import com.yy.hiidostatis.pref.HdStatisConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatisAPITest {

    @Test
    public void failureReportIsBuiltFromItsArgumentsAndTheOption() throws Exception {
        StatisAPI api = new StatisAPI();
        api.init(RuntimeEnvironment.getApplication(), new StatisOption("statis-test-key", "appid", "channel", "2.1"));
        api.setSession("session-1");
        api.reportFailure(42, "download", "video", "404", "not found", "id=7");

        final CountDownLatch done = new CountDownLatch(1);
        ThreadPool.getPool().executeQueue(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        List<StatisContent> reports = GeneralProxy.getGeneralStatisInstance(RuntimeEnvironment.getApplication(),
                HdStatisConfig.getConfig("statis-test-key")).getReports();
        StatisContent report = reports.get(reports.size() - 1);
        assertEquals("MBSDK_FAILURE", report.get("act"));
        assertEquals("42", report.get("uid"));
        assertEquals("download", report.get("actionid"));
        assertEquals("video", report.get("type"));
        assertEquals("404", report.get("failcode"));
        assertEquals("not found", report.get("failmsg"));
        assertEquals("id=7", report.get("parm"));
        assertEquals("appid", report.get("app"));
        assertEquals("statis-test-key", report.get("appkey"));
        assertEquals("channel", report.get("from"));
        assertEquals("2.1", report.get("ver"));
        assertEquals("session-1", report.get("sessionid"));
    }
}
