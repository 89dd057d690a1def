/*
 * Robolectric tests that one DataTrackerManager call reaches both statistics SDKs. The Umeng
 * events are read from MobclickAgent.getEvents, and the Hiido reports from the general statistics
 * proxy of the configured app key. Hiido handles its reports on a queue, so statisReports waits
 * for that queue before reading.
 */
package huya.com.libcommon.datastats;

import com.umeng.analytics.MobclickAgent;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.inner.GeneralProxy;
import com.yy.hiidostatis.inner.util.ThreadPool;
import com.yy.hiidostatis.pref.HdStatisConfig;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.utils.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class DataTrackerManagerTest {

    /** The statistics reports that the SDK's queue has handled so far, the newest last. */
    private static List<StatisContent> statisReports() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // A no-op task queued behind the report's work: once it has run, the report queued before
        // it has been handled. The latch gives up after 5 seconds.
        ThreadPool.getPool().executeQueue(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Reads the proxy for the HIIDO_APPKEY config value, whose handled reports the test
        // inspects.
        return GeneralProxy.getGeneralStatisInstance(CommonApplication.getContext(),
                HdStatisConfig.getConfig(CommonUtil.getConfigValue("HIIDO_APPKEY"))).getReports();
    }

    private static StatisContent lastEvent(List<StatisContent> reports) {
        // Walks back from the newest report and returns the first one whose act is MBSDK_EVENT, or
        // null when there is none.
        for (int i = reports.size() - 1; i >= 0; i--) {
            if ("MBSDK_EVENT".equals(reports.get(i).get("act"))) {
                return reports.get(i);
            }
        }
        return null;
    }

    @Test
    public void eventReachesBothStatisticsWithItsValues() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("platform", "QQ");
        DataTrackerManager.getInstance().reportEvent("olpreview_share_success", map);

        List<MobclickAgent.Event> events = MobclickAgent.getEvents();
        MobclickAgent.Event umeng = events.get(events.size() - 1);
        assertEquals("olpreview_share_success", umeng.id);
        assertEquals("QQ", umeng.attributes.get("platform"));

        StatisContent hiido = lastEvent(statisReports());
        assertNotNull(hiido);
        // event id, count 1, the id again as label, then the properties
        assertEquals("olpreview_share_success:1:olpreview_share_success:platform=QQ", hiido.get("event"));
        // The Hiido report also carries the app's package name and a session id.
        assertEquals(CommonApplication.getContext().getPackageName(), hiido.get("app"));
        assertNotNull(hiido.get("sessionid"));
    }

    @Test
    public void eventAndValueSendsOnlyTheCountWithoutAnEventId() throws Exception {
        int before = MobclickAgent.getEvents().size();
        // No event id and a value of 3: Umeng gets the event with value 3 and no attributes, while
        // Hiido gets the count as 3.0 and an empty property part after the last colon.
        DataTrackerManager.getInstance().reportEventAndValue(null, "olpreview_share_1", null, 3);

        List<MobclickAgent.Event> events = MobclickAgent.getEvents();
        // Exactly one new Umeng event, read at index before rather than as the last one.
        assertEquals(before + 1, events.size());
        assertEquals("olpreview_share_1", events.get(before).id);
        assertEquals(Integer.valueOf(3), events.get(before).value);
        assertNull(events.get(before).attributes);
        assertEquals("olpreview_share_1:3.0:olpreview_share_1:", lastEvent(statisReports()).get("event"));
    }
}
