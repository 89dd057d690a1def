/*
 * Collects app analytics (launches, pages, events, crashes, device, location, app lists, custom
 * acts) into StatisContent key/value sets and hands them to a GeneralStatisTool for upload. init
 * must succeed before any report can reach the tool, because it picks the per-appkey config and
 * builds mGeneralStatisTool. Each public report method builds its own fields and funnels into
 * reportStatisticContentInner, which adds listener extras and a priority, then into
 * reportStatisticContentAll. That method queues the upload on ThreadPool, where fillBusinessComm
 * adds app, session and GAID fields. sessionId and launchTime are shared state: generateSession
 * and reportRun set them, exit clears them, and later crash and DO1 reports read them.
 */
package com.yy.hiidostatis.defs;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.defs.interf.IStatisAPI;
import com.yy.hiidostatis.defs.listener.ActAdditionListenerController;
import com.yy.hiidostatis.defs.listener.ActListener;
import com.yy.hiidostatis.defs.monitor.ScreenMonitor;
import com.yy.hiidostatis.defs.monitor.TrafficMonitor;
import com.yy.hiidostatis.defs.obj.Act;
import com.yy.hiidostatis.defs.obj.EventElementInfo;
import com.yy.hiidostatis.defs.obj.EventInfo;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.hiidostatis.inner.AbstractConfig;
import com.yy.hiidostatis.inner.GeneralProxy;
import com.yy.hiidostatis.inner.GeneralStatisTool;
import com.yy.hiidostatis.inner.implementation.CommonFiller;
import com.yy.hiidostatis.inner.util.ArdUtil;
import com.yy.hiidostatis.inner.util.DefaultPreference;
import com.yy.hiidostatis.inner.util.ProcessUtil;
import com.yy.hiidostatis.inner.util.ThreadPool;
import com.yy.hiidostatis.inner.util.Util;
import com.yy.hiidostatis.inner.util.cipher.Base64Util;
import com.yy.hiidostatis.inner.util.cipher.Coder;
import com.yy.hiidostatis.inner.util.hdid.DeviceProxy;
import com.yy.hiidostatis.inner.util.hdid.GAIDClient;
import com.yy.hiidostatis.inner.util.log.L;
import com.yy.hiidostatis.pref.HdStatisConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

public class StatisAPI implements IStatisAPI {


    /**
     * Set only when init created mGeneralStatisTool, so a failed init (null context, option or
     * appkey) leaves it false and a later init can retry.
     */
    private boolean mIsInit = false;

    /**
     * 缓存Session信息
     */
    private String sessionId = null;
    Context mContext;


    private ActAdditionListenerController mActListenerController = new ActAdditionListenerController();
    /**
     * Wall-clock millis of the last reportRun; null before the first run and after exit, in which
     * case crash and DO1 reports omit their elapsed-time fields.
     */
    private Long launchTime = null;

    private StatisOption mOption;
    /**
     * Order values passed down as the report order: external callers that ask for priority get 0,
     * inner acts get -2, and the app list inner act gets -1; ordinary reports pass null.
     */
    private static final long PRIORITY_OUTER = 0;
    private static final long PRIORITY_INNER = -2;
    private static final long PRIORITY_INNER_SECOND = -1;

    /*
     * 服务器配置
     */
    private AbstractConfig mAbstractConfig;
    /**
     * Kept so init can re-apply it to the config picked for the appkey; the setters may run before
     * init has a config.
     */
    private String testServer;
    private boolean isAbroad = false;

    /**
     * Default business type, pushed into the config on every init call.
     */
    public int businessType = 100;

    /*
     * 网络访问相关
     */
    GeneralStatisTool mGeneralStatisTool;

    /**
     * Clears the session and launch time, so reports after this carry a null sessionid and no
     * ltime/dur until generateSession and reportRun run again.
     */
    public void exit() {
        sessionId = null;
        launchTime = null;
    }

    public void generateSession() {
        try {
            // MD5 of a fresh random UUID, cut to its first 20 characters; on failure the old
            // sessionId stays in place.
            sessionId = Coder.encryptMD5(UUID.randomUUID().toString()).substring(0, 20);
            L.brief("generate new session:%s", sessionId);
        } catch (Exception e) {
            L.error(this, "generateSession exception:%s", e);
        }
    }

    /**
     * 获取Context信息
     *
     * @return context
     */
    public Context getContext() {
        return mContext;
    }

    @Override
    public Long getLaunchTime() {
        return launchTime;
    }

    /**
     * 获取启动参数信息
     *
     * @return option
     */
    @Override
    public StatisOption getOption() {
        return mOption;
    }

    /**
     * 获取session
     */
    @Override
    public String getSession() {
        return sessionId;
    }

    @Override
    public void init(Context context, StatisOption option) {
        // A null option gives a null appkey; HdStatisConfig.getConfig is still called with it,
        // before the validity check below.
        String appkey = option == null ? null : option.getAppkey();

        // 根据appkey获取配置
        mAbstractConfig = HdStatisConfig.getConfig(appkey);
        // 设置测试环境连接
        setTestServer(testServer);
        // 设置国内外服务器
        setAbroad(isAbroad);
        // 设置业务类型
        setBusinessType(businessType);

        /**
         * 防止多次初始化
         */
        if (!mIsInit) {
            // A null context keeps any context from an earlier call; otherwise the application
            // context is stored, not the caller's context.
            mContext = context == null ? mContext : context.getApplicationContext();
            mOption = option;
            if (mContext == null || mOption == null || Util.empty(mOption.getAppkey())) {
                L.errorOn(this, "init incorrect! Input context is null || mOption is null || Appkey is null");
            } else {
                // 初始化常规统计工具
                mGeneralStatisTool = GeneralProxy.getGeneralStatisInstance(mContext, mAbstractConfig);

                L.infoOn(this, "init finish! appId:%s; appkey:%s; from:%s; ver:%s; sdkver:%s", mOption.getAppId(), mOption.getAppkey(), mOption.getFrom(), mOption.getVer(), mAbstractConfig.getSdkVer());
            }
            L.info(this, "statisApi init. Context:%s ;api:%s", mContext, this);
            // Any init call after a successful one goes to the warning branch; the config lookup
            // and the three setters above still run on every call.
            mIsInit = mGeneralStatisTool != null;
        } else {
            L.warnOn(this, "statisAPI only be init once");
        }
    }

    public void addActAdditionListener(ActListener actListener) {
        mActListenerController.add(actListener);
    }

    public void removeActAdditionListener(ActListener actListener) {
        mActListenerController.remove(actListener);
    }

    /**
     * Common sink for all reports: rejects a missing context, act or content, then queues the work
     * and returns true once it is queued, not when the upload succeeds. isReadOnly makes
     * fillBusinessComm work on a copy so the caller's content is not changed on the worker thread.
     */
    private boolean reportStatisticContentAll(final String act, final StatisContent content, final boolean isReadOnly, final boolean fillCommon, final boolean fillConcrete, final boolean isCover, final Long order) {
        boolean isSuccess = false;
        if (mContext == null || Util.empty(act) || Util.empty(content)) {
            L.error(StatisAPI.class, "Input error! context is null || act is null || content is null ");
            return isSuccess;
        }
        try {
            // 上报信息
            ThreadPool.getPool().executeQueue(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs on the pool thread, so the business fields and session read here
                        // are the values current at run time, not at the time of the call.
                        StatisContent newContent = fillBusinessComm(content, isReadOnly);
                        mGeneralStatisTool.reportCustom(mContext, act, newContent, fillCommon, fillConcrete, isCover, order);
                    } catch (Throwable e) {
                        // Errors inside the task are only printed; the caller has already received
                        // true.
                        e.printStackTrace();
                    }
                }
            });
            isSuccess = true;
        } catch (Exception e) {
            L.errorOn(this, "reportStatisticContentAll exception .%s", e);
        }
        return isSuccess;
    }

    /**
     * Adds any extra content registered by an ActListener for this act, chooses the order for
     * inner acts, and forwards with isReadOnly false, since every caller here built a fresh
     * content.
     */
    private boolean reportStatisticContentInner(final Act act, final StatisContent content, final boolean fillCommon, final boolean fillConcrete, boolean isInnerAct) {
        boolean isSuccess = false;
        try {
            boolean isCover = false;
            ActListener listener = mActListenerController.getListerner(act);
            StatisContent actAdditionContent = mActListenerController.getActAddition(listener);
            if (actAdditionContent != null) {
                // The listener's extras are merged with isCover false, the same flag passed on to
                // reportCustom below.
                content.putContent(actAdditionContent, isCover);
            }
            Long order = null;
            if (isInnerAct) {
                order = PRIORITY_INNER;
                // Inner acts get PRIORITY_INNER (-2); the app list act alone gets
                // PRIORITY_INNER_SECOND (-1); non-inner acts keep null.
                if (Act.MBSDK_APPLIST == act) {
                    order = PRIORITY_INNER_SECOND;
                }
            }
            isSuccess = reportStatisticContentAll(act.toString(), content, false, fillCommon, fillConcrete, isCover, order);
        } catch (Exception e) {
            L.errorOn(StatisAPI.class, "reportStatisticContentInner act:%s ,exception:%s", act.toString(), e);
        }
        return isSuccess;
    }

    public void reportAction(final long uid, String appa, String page, String event) {
        // Skips the report only when all three of appa, page and event are empty; any one
        // non-empty value is enough. The event is stored under the key "even".
        if (Util.empty(appa) && Util.empty(page) && Util.empty(event)) {
            L.warn(StatisAPI.class, "Input appa is null && page is null && event is null ");
            return;
        }

        StatisContent content = new StatisContent();
        content.put("uid", uid);
        content.put("appa", appa);
        content.put("page", page);
        content.put("even", event);
        reportStatisticContentInner(Act.MBSDK_ACTION, content, true, true, false);
    }

    /**
     * 应用列表上传
     */
    @Override
    public void reportAppList(long uid, String filterAppList, String appList) {
        reportAppList(uid, filterAppList, appList, null);
    }

    @Override
    public void reportAppList(long uid, String filterAppList, String appList, String newAppList) {
        // Returns only when both appList and newAppList are null or empty; a report with just
        // newAppList still goes on.
        if ((appList == null || appList.length() == 0) && (newAppList == null || newAppList.length() == 0)) {
            L.warn(StatisAPI.class, "applist is empty，no report applist !");
            return;
        }
        String outAppList = appList;
        StatisContent content = new StatisContent();
        try {
            String act = Act.MBSDK_APPLIST.toString();
            // 固定信息
            CommonFiller.fillCommonNew(mContext, content, act, mAbstractConfig.getSdkVer());
            CommonFiller.fillConcreteInfoNew(mContext, content);

            // DES key derivation: MD5 of the content's act value, its time value and KEY_MAGIC
            // concatenated, lower-cased, first 8 characters. The server side must use the same
            // recipe to decrypt.
            String desKey = Coder.encryptMD5(content.get("act") + content.get("time") + KEY_MAGIC).toLowerCase().substring(0, 8);
            L.debug(StatisAPI.class, "des key is %s", desKey);
            // If key derivation or encryption throws, outAppList keeps the unencrypted appList,
            // which is then reported as is.
            outAppList = Coder.encryptDES(outAppList, desKey);
            L.debug(StatisAPI.class, "applist length is %d", outAppList.length());
        } catch (Exception e) {
            L.error(StatisAPI.class, "encrypt exception %s", e);
        }

        // add content
        content.put("uid", uid);
        content.put("type", filterAppList);
        content.put("applist", outAppList);
        // newAppList is sent as given; only applist is encrypted.
        content.put("applist2", newAppList);
        reportStatisticContentInner(Act.MBSDK_APPLIST, content, false, false, true);
    }

    public void reportCountEvent(long uid, String eventId, double value) {
        reportCountEvent(uid, eventId, value, null);
    }

    public void reportCountEvent(long uid, String eventId, double value, String label) {
        reportCountEvent(uid, eventId, value, label, null);
    }

    /**
     * Builds a one-element EventInfo whose value is the double as text, e.g. 2.5 gives "2.5" and 3
     * gives "3.0", and sends its result through reportEvent.
     */
    public void reportCountEvent(long uid, String eventId, double value, String label,
                                 Property property) {
        //event标识整包上报;计数上报
        if (Util.empty(eventId)) {
            L.error(this, "eid is not allow null.");
            return;
        }
        // Oversized fields are only logged; the eid is still sent whole. Byte length uses the
        // platform default charset, so a 100-character CJK id can be about 300 bytes in UTF-8 and
        // trip the 256-byte warning.
        if (eventId.getBytes().length > MAX_EVENT_FIELD_BYTES) {
            L.warn(this, "eid[%s] bytes[%d] must under %d bytes.", eventId, eventId.getBytes().length, MAX_EVENT_FIELD_BYTES);
        }
        if (!Util.empty(label) && label.getBytes().length > MAX_EVENT_FIELD_BYTES) {
            L.warn(this, "label[%s] bytes[%d] must under %d bytes.", label, label.getBytes().length, MAX_EVENT_FIELD_BYTES);
        }
        EventInfo eventInfo = new EventInfo();
        // Label and property are attached even when null; how EventElementInfo treats nulls is
        // decided there.
        EventElementInfo eventElem = new EventElementInfo(eventId, String.valueOf(value));
        eventElem.addParam(label);
        eventElem.setProperty(property);
        eventInfo.addElem(eventElem);
        reportEvent(uid, eventInfo.getResult());
    }

    @Override
    public void reportCrash(long uid, String crashMsg) {
        if (mContext == null) {
            L.warn(StatisAPI.class, "Input context is null");
            return;
        }
        StatisContent content = new StatisContent();
        content.put("uid", uid);
        content.put("crashmsg", crashMsg);
        content.put("rtyp", 2);
        // Device snapshot taken at report time: root flag, total and available RAM, internal and
        // external storage.
        content.put("rot", ArdUtil.isRoot() ? 1 : 0);
        content.put("tram", ArdUtil.getTotalMemory(mContext));
        content.put("trom", ArdUtil.getTotalInternalStorgeSize());
        content.put("tsd", ArdUtil.getTotalExternalStorgeSize());
        content.put("aram", ArdUtil.getAvailMemory(mContext));
        content.put("arom", ArdUtil.getAvailInternalStorgeSize());
        content.put("asd", ArdUtil.getAvailExternalStorgeSize());
        content.put("ctyp", "1");
        content.put("crashid", UUID.randomUUID().toString());
        // Elapsed seconds since reportRun, by integer division: launchTime 90 500 ms ago gives
        // ltime 90.
        if (launchTime != null)
            content.put("ltime", (System.currentTimeMillis() - launchTime.longValue()) / 1000L);
        // Last page saved under PREF_CPAGE in the default preferences, or null if none was saved.
        content.put("cpage", DefaultPreference.getPreference().getPrefString(mContext, "PREF_CPAGE", null));
        content.put("cpkg", ArdUtil.getPackageName(mContext));
        // Process name and the calling thread's id joined by '#', so the thread is the one calling
        // this method, not the one that crashed.
        content.put("cthread", ProcessUtil.getCurProcessName(mContext) + "#" + android.os.Process.myTid());
        reportStatisticContentInner(Act.MBSDK_CRASH, content, true, true, false);
    }

    @Override
    public void reportCrash(long uid, Throwable e) {
        // The throwable's full stack trace becomes crashmsg.
        reportCrash(uid, getErrorInfo(e));
    }

    @Override
    public void reportCrashInner(long uid, Throwable e) {
        if (mContext == null) {
            L.warn(StatisAPI.class, "Input context is null");
            return;
        }
        StatisContent content = new StatisContent();
        content.put("uid", uid);
        String crashInfo = getErrorInfo(e);
        content.put("crashmsg", crashInfo);
        // rtyp 1 marks crashes captured through this method; reportCrash(long, String) uses rtyp
        // 2.
        content.put("rtyp", 1);
        content.put("rot", ArdUtil.isRoot() ? 1 : 0);
        content.put("tram", ArdUtil.getTotalMemory(mContext));
        content.put("trom", ArdUtil.getTotalInternalStorgeSize());
        content.put("tsd", ArdUtil.getTotalExternalStorgeSize());
        content.put("aram", ArdUtil.getAvailMemory(mContext));
        content.put("arom", ArdUtil.getAvailInternalStorgeSize());
        content.put("asd", ArdUtil.getAvailExternalStorgeSize());
        content.put("ctyp", "1");
        content.put("crashid", UUID.randomUUID().toString());
        if (launchTime != null)
            content.put("ltime", (System.currentTimeMillis() - launchTime.longValue()) / 1000L);
        content.put("cpage", DefaultPreference.getPreference().getPrefString(mContext, "PREF_CPAGE", null));
        content.put("cpkg", ArdUtil.getPackageName(mContext));
        content.put("cthread", ProcessUtil.getCurProcessName(mContext) + "#" + android.os.Process.myTid());
        reportStatisticContentInner(Act.MBSDK_CRASH, content, true, true, false);
    }

    public void reportCustomContent(long uid, String type, String content) {
        // A null or empty content aborts; a null type is still sent.
        if (mContext == null || content == null || content.length() == 0) {
            L.warn(StatisAPI.class, "Input context is null || content is null");
            return;
        }
        StatisContent statisContent = new StatisContent();
        statisContent.put("uid", uid);
        statisContent.put("type", type);
        statisContent.put("content", content);
        reportStatisticContentInner(Act.MBSDK_REPORT, statisContent, true, true, false);
    }

    /**
     * 上传设备信息
     */
    @Override
    public boolean reportDevice(long uid) {
        return reportDevice(uid, null);
    }

    @Override
    public boolean reportDevice(long uid, StatisContent content) {
        boolean isSuccess = false;
        if (mContext == null) {
            L.warn(StatisAPI.class, "Input context is null");
        } else {
            StatisContent statisContent = new StatisContent();
            statisContent.put("uid", uid);
            statisContent.put("cpunum", ArdUtil.getCpuNum());
            statisContent.put("cpu", ArdUtil.getMaxCpuFreq());
            statisContent.put("memory", ArdUtil.getTotalMemory());
            statisContent.put("rot", ArdUtil.isRoot() ? 1 : 0);
            if (null != content) {
                statisContent.putContent(content, true);
            }
            isSuccess = reportStatisticContentInner(Act.MBSDK_SDKDEVICE, statisContent, true, true, false);
        }
        return isSuccess;
    }

    public void reportDo(long uid) {
        StatisContent content = new StatisContent();
        content.put("uid", uid);
        content.put("htype", DeviceProxy.getType(mContext));
        content.put("hfrom", DeviceProxy.getHFrom(mContext));
        content.put("htime", DeviceProxy.getCreateTime(mContext));
        content.put("sdpm", DeviceProxy.getSdPermission(mContext));
        try {
            // srvtm comes from the general config; if the lookup throws, the report goes out
            // without srvtm.
            content.put("srvtm", GeneralProxy.getGeneralConfigInstance(mContext, mAbstractConfig).getSrvTime());
        } catch (Exception e) {
            L.error(this, "get srvtm error,%s", e);
        }
        // DO, DO5, DO1, INSTALL, RUN and APPLIST are the acts sent as inner acts and so carry
        // PRIORITY_INNER or PRIORITY_INNER_SECOND.
        reportStatisticContentInner(Act.MBSDK_DO, content, true, true, true);
    }

    public void reportDo5(long uid) {
        StatisContent content = new StatisContent();
        content.put("uid", uid);
        reportStatisticContentInner(Act.MBSDK_DO5, content, true, true, true);
    }

    /**
     * doShortMap must be non-null, since get is called on it directly; missing keys simply put
     * null values.
     */
    public void reportDoShort(long uid, Map<String, String> doShortMap) {
        StatisContent content = new StatisContent();
        content.put("uid", uid);
        content.put("sid", doShortMap.get("sid"));
        content.put("subsid", doShortMap.get("subsid"));
        content.put("auid", doShortMap.get("auid"));
        if (launchTime != null) {
            // Milliseconds, unlike ltime in crash reports, which is seconds: a run 10 s ago gives
            // dur 10000. Zero or negative durations, such as after a clock change, are left out.
            Long duration = System.currentTimeMillis() - launchTime;
            if (duration > 0) content.put("dur", duration.longValue());
        }
        content.put("prop", getPropString(doShortMap));
        reportStatisticContentInner(Act.MBSDK_DO1, content, true, true, true);
    }

    public void reportError(long uid, String eid, String emsg, String parm) {
        StatisContent content = new StatisContent();
        content.put("uid", uid);
        content.put("eid", eid);
        content.put("emsg", emsg);
        content.put("parm", parm);
        reportStatisticContentInner(Act.MBSDK_ERROR, content, true, true, false);
    }

    /**
     * 上报事件
     *
     * @param event 事件内容
     */
    @Override
    public void reportEvent(long uid, String event) {
        // An empty event string aborts before any content is built; reportCountEvent and
        // reportTimesEvent reach here with their encoded event result.
        if (Util.empty(event)) {
            L.warn(StatisAPI.class, "Input event is null ");
            return;
        }
        StatisContent content = new StatisContent();
        content.put("uid", uid);
        content.put("event", event);
        try {
            content.put("srvtm", GeneralProxy.getGeneralConfigInstance(mContext, mAbstractConfig).getSrvTime());
        } catch (Exception e) {
            L.error(this, "get srvtm error,%s", e);
        }
        reportStatisticContentInner(Act.MBSDK_EVENT, content, true, true, false);
    }

    /**
     * Requires only a context; every other field may be null and is sent as given.
     */
    public void reportFailure(long uid, String actionId, String type, String failcode,
                              String failmsg, String parm) {
        if (mContext == null) {
            L.warn(StatisAPI.class, "Input context is null!");
            return;
        }
        StatisContent content = new StatisContent();
        content.put("uid", uid);
        content.put("actionid", actionId);
        content.put("type", type);
        content.put("failcode", failcode);
        content.put("failmsg", failmsg);
        content.put("parm", parm);
        reportStatisticContentInner(Act.MBSDK_FAILURE, content, true, true, false);
    }

    /**
     * Returns false without reporting when the context is missing or cont is empty; otherwise
     * returns whether the report was queued.
     */
    public boolean reportFeedback(long uid, String fbid, String cont, String link, String remk) {
        boolean isSuccess = false;
        if (mContext == null || Util.empty(cont)) {
            L.warn(StatisAPI.class, "Input context is null||cont is null");
            return isSuccess;
        }
        StatisContent content = new StatisContent();
        content.put("uid", uid);
        content.put("fbid", fbid);
        content.put("cont", cont);
        content.put("link", link);
        content.put("remk", remk);
        isSuccess = reportStatisticContentInner(Act.MBSDK_FBACK, content, true, true, false);
        return isSuccess;
    }

    @Override
    public boolean reportInstall(int isNew) {
        StatisContent content = new StatisContent();
        content.put("new", isNew);
        content.put("htype", DeviceProxy.getType(mContext));
        content.put("hfrom", DeviceProxy.getHFrom(mContext));
        content.put("htime", DeviceProxy.getCreateTime(mContext));
        content.put("sdpm", DeviceProxy.getSdPermission(mContext));
        return reportStatisticContentInner(Act.MBSDK_INSTALL, content, true, true, true);
    }

    @Override
    public void reportLanuch(long uid, String appa) {
        if (Util.empty(appa)) {
            L.warn(StatisAPI.class, "Input appa is null ");
            return;
        }

        // cht packs two screen flags: bit 2 when taps are 4 or more, bit 1 when slides are 3 or
        // more. For example 5 taps and 1 slide give 2, and 5 taps and 4 slides give 3.
        int cht = 0;
        StatisContent content = new StatisContent();
        content.put("uid", uid);
        content.put("appa", appa);
        try {
            content.put("alr", TrafficMonitor.instance.getAlr());
            content.put("als", TrafficMonitor.instance.getAls());
            content.put("apr", TrafficMonitor.instance.getApr());
            content.put("aps", TrafficMonitor.instance.getAps());
            int screenClickRate = ScreenMonitor.instance.getClick() < 4 ? 0 : 2;
            int screenSlideRate = ScreenMonitor.instance.getSlide() < 3 ? 0 : 1;
            cht = screenSlideRate | screenClickRate;
            content.put("cht", cht);
            content.put("pan", ScreenMonitor.instance.getSlide());
            content.put("tap", ScreenMonitor.instance.getClick());
        } catch (Exception e) {
            // A monitor failure leaves the content with whatever fields were put before the throw,
            // and the launch is still reported.
            L.warn(this, "reportLanuch exception=%s", e);
        }
        reportStatisticContentInner(Act.MBSDK_LANUCH, content, true, true, false);
    }

    /**
     * Adds cell tower ids and current Wi-Fi details to the given coordinates; returns whether the
     * report was queued.
     */
    public boolean reportLocation(long uid, double longitude, double latitude, double altitude) {
        boolean isSuccess = false;
        if (mContext == null) {
            L.warn(StatisAPI.class, "Input context is null");
            return isSuccess;
        }
        StatisContent content = new StatisContent();
        content.put("uid", uid);
        content.put("lon", longitude);
        content.put("lat", latitude);
        content.put("alt", altitude);
        CellLocation cellLoc = ArdUtil.getCellId(mContext);
        if (cellLoc != null) {
            if (cellLoc instanceof GsmCellLocation) {
                content.put("ceid", ((GsmCellLocation) cellLoc).getCid());
                content.put("lac", ((GsmCellLocation) cellLoc).getLac());
            } else if (cellLoc instanceof CdmaCellLocation) {
                // For CDMA the base station id and network id are stored under the same ceid and
                // lac keys used for GSM cell id and area code.
                content.put("ceid", ((CdmaCellLocation) cellLoc).getBaseStationId());
                content.put("lac", ((CdmaCellLocation) cellLoc).getNetworkId());
            }
        }
        // Wifi信息，加入基站信息一起上传
        WifiInfo wifiInfo = ArdUtil.getWifiInfo(mContext);
        if (wifiInfo != null) {
            content.put("bssid", wifiInfo.getBSSID());
            content.put("ssid", wifiInfo.getSSID());
            content.put("rssi", wifiInfo.getRssi());
        }
        isSuccess = reportStatisticContentInner(Act.MBSDK_LOCATION, content, true, true, false);
        return isSuccess;
    }

    public void reportLogin(long uid) {
        StatisContent content = new StatisContent();
        content.put("uid", uid);
        reportStatisticContentInner(Act.MBSDK_LOGIN, content, true, true, false);
    }

    /**
     * 上报页面
     *
     * @param page page
     */
    @Override
    public void reportPage(long uid, String page) {
        if (Util.empty(page)) {
            L.warn(StatisAPI.class, "Input page is null ");
            return;
        }
        StatisContent content = new StatisContent();
        content.put("uid", uid);
        content.put("page", page);
        reportStatisticContentInner(Act.MBSDK_PAGE, content, true, true, false);
    }

    public void reportPushToken(long uid, String token) {
        if (mContext == null || Util.empty(token)) {
            L.warn(StatisAPI.class, "Input context is null||token is null");
            return;
        }
        StatisContent content = new StatisContent();
        content.put("uid", uid);
        content.put("pushtoken", token);
        reportStatisticContentInner(Act.MBSDK_PUSH, content, true, true, false);
    }

    /**
     * The uid is a string here and is stored under both uid and acc; the property map is flattened
     * by getPropString.
     */
    public void reportReg(String uid, String name, String type, Map<String, String> regMap) {
        StatisContent content = new StatisContent();
        content.put("uid", uid);
        content.put("acc", uid);
        content.put("name", name);
        content.put("type", type);
        content.put("prop", getPropString(regMap));
        reportStatisticContentInner(Act.MBSDK_REG, content, true, true, false);
    }

    /**
     * 上报启动，并记录启动时间
     */
    public void reportRun(long uid) {
        // Recorded before the report is queued; later crash ltime and DO1 dur values are measured
        // from this moment.
        launchTime = System.currentTimeMillis();
        StatisContent content = new StatisContent();
        content.put("uid", uid);
        content.put("rot", ArdUtil.isRoot() ? 1 : 0);
        // WifiInfo
        WifiInfo wifiInfo = ArdUtil.getWifiInfo(mContext);
        if (wifiInfo != null) {
            content.put("bssid", wifiInfo.getBSSID());
            content.put("ssid", wifiInfo.getSSID());
            content.put("rssi", wifiInfo.getRssi());
        }
        reportStatisticContentInner(Act.MBSDK_RUN, content, true, true, true);
    }


    @Override
    public void reportSdkList(long uid, String sdkList) {
        if (mContext == null || sdkList == null || sdkList.length() == 0) {
            L.warn(StatisAPI.class, "Input context is null || sdkList is null");
            return;
        }
        try {
            // The list is sent as Base64 of its UTF-8 bytes; if encoding throws, the plain list is
            // sent instead.
            sdkList = Base64Util.encode(sdkList.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            L.error(StatisAPI.class, "encrypt exception %s", e);
        }
        StatisContent statisContent = new StatisContent();
        statisContent.put("uid", uid);
        statisContent.put("sdklist", sdkList);
        reportStatisticContentInner(Act.MBSDK_SDKLIST, statisContent, true, true, false);
    }

    /**
     * Public entry for custom acts. When fillComm is false only the key is filled, by fillKey on
     * the caller's own content; business fields are then added on a copy (isReadOnly true).
     */
    public void reportStatisticContent(final String act, final StatisContent content, boolean fillComm, final boolean isCover) {
        if (!fillComm) {
            CommonFiller.fillKey(content, act);
        }
        reportStatisticContentAll(act, content, true, fillComm, fillComm, isCover, null);
    }

    public void reportStatisticContent(String act, StatisContent content, boolean fillComm, boolean isCover, boolean isInvok) {
        if (!fillComm) {
            CommonFiller.fillKey(content, act);
        }

        // isInvok selects PRIORITY_OUTER (0); otherwise no order is passed.
        reportStatisticContentAll(act, content, true, fillComm, fillComm, isCover, isInvok ? PRIORITY_OUTER : null);
    }

    /**
     * Like reportStatisticContent but sends through reportCustomTemporary, with no order and no
     * success result. fillKey and the business fields are applied on the pool thread to the
     * caller's own content object, not a copy.
     */
    public void reportStatisticContentTemporary(final String act, final StatisContent content, final boolean fillComm, final boolean isCover) {
        if (mContext == null || Util.empty(act) || Util.empty(content)) {
            L.error(StatisAPI.class, "Input error! context is null || act is null || content is null ");
            return;
        }
        try {
            // 上报信息
            ThreadPool.getPool().executeQueue(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!fillComm) {
                            CommonFiller.fillKey(content, act);
                        }
                        StatisContent newContent = fillBusinessComm(content, false);
                        mGeneralStatisTool.reportCustomTemporary(mContext, act, newContent, fillComm, fillComm, isCover);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            L.errorOn(this, "reportStatisticContentTemporary exception .%s", e);
        }
    }

    public void reportStatisticContentWithNoComm(Context context, String act, StatisContent content) {
        if (Util.empty(act) || Util.empty(content)) {
            L.error(StatisAPI.class, "Input error! act is null || content is null ");
            return;
        }
        // Works on a copy, so fillKey and the business fields never touch the caller's content;
        // common and concrete filling are both off.
        StatisContent cloneContent = content.copy();
        CommonFiller.fillKey(cloneContent, act);
        reportStatisticContentAll(act, cloneContent, false, false, false, false, null);
    }

    public void reportStatisticContentWithNoComm(Context context, String act, StatisContent content, boolean priority) {
        if (Util.empty(act) || Util.empty(content)) {
            L.error(StatisAPI.class, "Input error! act is null || content is null ");
            return;
        }
        StatisContent cloneContent = content.copy();
        CommonFiller.fillKey(cloneContent, act);
        // priority true maps to PRIORITY_OUTER (0), false to no order.
        reportStatisticContentAll(act, cloneContent, false, false, false, false, priority ? PRIORITY_OUTER : null);
    }

    public void reportSuccess(long uid, String actionId, String type, long duration, String parm) {
        if (mContext == null) {
            L.warn(StatisAPI.class, "Input context is null!");
            return;
        }
        StatisContent content = new StatisContent();
        content.put("uid", uid);
        content.put("actionid", actionId);
        content.put("type", type);
        content.put("duration", duration);
        content.put("parm", parm);
        reportStatisticContentInner(Act.MBSDK_SUCCESS, content, true, true, false);
    }

    public void reportTimesEvent(long uid, String eventId) {
        reportTimesEvent(uid, eventId, null);
    }

    public void reportTimesEvent(long uid, String eventId, String label) {
        reportTimesEvent(uid, eventId, label, null);
    }

    /**
     * Same checks as reportCountEvent, but the element value is the count 1, marking one
     * occurrence.
     */
    public void reportTimesEvent(long uid, String eventId, String label, Property property) {
        //event标识整包上报;事件触发次数标识上报
        if (Util.empty(eventId)) {
            L.error(this, "eid is not allow null.");
            return;
        }
        if (eventId.getBytes().length > MAX_EVENT_FIELD_BYTES) {
            L.warn(this, "eid[%s] bytes[%d] must under %d bytes.", eventId, eventId.getBytes().length, MAX_EVENT_FIELD_BYTES);
        }
        if (!Util.empty(label) && label.getBytes().length > MAX_EVENT_FIELD_BYTES) {
            L.warn(this, "label[%s] bytes[%d] must under %d bytes.", label, label.getBytes().length, MAX_EVENT_FIELD_BYTES);
        }
        EventInfo eventInfo = new EventInfo();
        EventElementInfo eventElem = new EventElementInfo(eventId, 1);
        eventElem.addParam(label);
        eventElem.setProperty(property);
        eventInfo.addElem(eventElem);
        reportEvent(uid, eventInfo.getResult());
    }

    /**
     * Stores the flag for the next init and, once a config exists, pushes it into that config; the
     * config is cast to HdStatisConfig.
     */
    public void setAbroad(boolean abroad) {
        this.isAbroad = abroad;
        if (mAbstractConfig != null) {
            ((HdStatisConfig) mAbstractConfig).setAbroad(abroad);
        }
    }

    /**
     * Same store-then-push pattern as setAbroad, so a type set before init is applied when init
     * picks the config.
     */
    public void setBusinessType(int id) {
        this.businessType = id;
        if (mAbstractConfig != null) {
            ((HdStatisConfig) mAbstractConfig).setBusinessType(id);
        }
    }

    @Override
    public void setSession(String session) {
        sessionId = session;
    }

    /**
     * Same store-then-push pattern; init re-applies the stored value to whichever config it loads.
     */
    public void setTestServer(String testServer) {
        this.testServer = testServer;
        if (mAbstractConfig != null) {
            ((HdStatisConfig) mAbstractConfig).setTestServer(testServer);
        }
    }

    @Override
    public IStatisAPI create() {
        return new StatisAPI();
    }

    /**
     * 插入公共Key
     *
     * @param isReadOnly 为true时在副本上填充
     */
    final StatisContent fillBusinessComm(StatisContent statisContent, boolean isReadOnly) {
        // Adds app id, appkey, from and version from the option, the current session id and, for
        // the abroad config, the GAID. With isReadOnly true these go on a copy.
        StatisContent content = isReadOnly ? statisContent.copy() : statisContent;
        StatisOption option = getOption();
        if (option != null) {
            content.put("app", option.getAppId());
            content.put("appkey", option.getAppkey());
            content.put("from", option.getFrom());
            content.put("ver", option.getVer());
        }
        // sessionid may be null if generateSession was never called or exit ran since.
        content.put("sessionid", sessionId);
        // Reads the abroad flag from the config, so mAbstractConfig must be set by init first.
        if (mAbstractConfig.isAbroad()) {
            // 海外版使用GAID
            String gaid = GAIDClient.getGAID(mContext);
            content.put("gaid", gaid);
        }
        return content;
    }

    /**
     * Renders the throwable's stack trace to a string; if that fails, the returned text describes
     * the failure instead.
     */
    private String getErrorInfo(Throwable throwable) {
        try {
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);
            String ret = writer.toString();
            printWriter.close();
            writer.close();
            return ret;
        } catch (Throwable e) {
            L.error(StatisAPI.class, "SDK Get Crash Error Info Exception!" + e);
            return "SDK Get Crash Error Info Exception!" + e;
        }
    }

    /**
     * Joins the map into URL-encoded key=value pairs separated by commas, e.g. {"a b":"c"} gives
     * "a+b=c". Returns null for a null or empty map, and pair order follows the map's iteration.
     */
    private String getPropString(Map<String, String> propMap) {
        if (propMap == null || propMap.size() <= 0)
            return null;
        StringBuffer propSb = new StringBuffer();
        for (Map.Entry<String, String> entry : propMap.entrySet()) {
            try {
                propSb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8")).append(",");
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        // Drops the trailing comma; if every entry was skipped, the result is null rather than an
        // empty string.
        String property = propSb.length() > 0 ? propSb.toString().substring(0, propSb.length() - 1) : null;
        propSb.setLength(0);
        return property;
    }

    /**
     * Mixed into the app list DES key derivation in reportAppList.
     */
    private static final String KEY_MAGIC = "HiidoData";
    /**
     * Limit checked for event ids and labels; exceeding it only logs a warning.
     */
    private static final int MAX_EVENT_FIELD_BYTES = 256;

}
