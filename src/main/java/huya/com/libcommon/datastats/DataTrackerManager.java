/*
 * Sends page views and custom events to two analytics SDKs, MobclickAgent and HiidoSDK, through
 * one lazily created instance. The application sets the static context first. The first
 * getInstance call then starts Hiido and turns off Umeng's automatic activity duration tracking,
 * so page timing comes only from onPageResume and onPagePause. Each event method copies the
 * caller's property map into a Hiido Property and passes the map itself to Umeng.
 */
package huya.com.libcommon.datastats;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.OnStatisListener;
import com.yy.hiidostatis.defs.obj.Property;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.utils.CommonUtil;

import java.util.Map;

/**
 * 数据统计管理
 */
public class DataTrackerManager {
    /**
     * Context for the Umeng event calls; it is set by setAppContext, not by the constructor.
     */
    private static Context appContext;
    private static volatile DataTrackerManager instance = null;

    private DataTrackerManager() {
        initHiidoSdk();
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * Double-checked locking on a volatile field, so concurrent first calls build only one
     * instance and run the SDK start-up once.
     */
    public static DataTrackerManager getInstance() {
        if (instance == null) {
            synchronized (DataTrackerManager.class) {
                if (instance == null) {
                    instance = new DataTrackerManager();
                }
            }
        }
        return instance;
    }

    /**
     * 在application中初始化
     *
     * @param context
     */
    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Reads both config values and the application context through CommonApplication, so
     * CommonApplication.onCreate must have run before the first getInstance.
     */
    private void initHiidoSdk() {
        String hiidoAppKey = CommonUtil.getConfigValue("HIIDO_APPKEY");
        String channel = CommonUtil.getConfigValue("HIIDO_CHANNEL");
        OnStatisListener onStatisListener = new OnStatisListener() {
            @Override
            public long getCurrentUid() {
                return 0;
            }
        };
        HiidoSDK.instance().appStartLaunchWithAppKey(CommonApplication.getContext(), hiidoAppKey,
                CommonApplication.getContext().getPackageName(), channel, onStatisListener);
    }

    /**
     * 当页面展示的时候，必须调用
     *
     * @param activity
     * @param name      如果对一个activity进行包装操作可以通过传入name进行页面区分，如果是普通的activity，不需要这个字段，可以直接传null
     * @param isWrapper 如果是有需求对activity包装进行区分的，需要设置为true。如果是普通的activity，这个字段设置为false就可以了。传入name为null的话这个字段也设置为false
     */
    public void onPageResume(Activity activity, String name, boolean isWrapper) {
        // There are three cases. With no name and isWrapper false, a page named by the activity's
        // canonical class name is started and the session resumed. With no name and isWrapper
        // true, the session is only resumed. With a given name, only that page is started, without
        // onResume. Hiido resumes in every case.
        if (CommonUtil.isNullOrEmpty(name)) {
            if (!isWrapper) {
                MobclickAgent.onPageStart(activity.getClass().getCanonicalName());
            }
            MobclickAgent.onResume(activity);
        } else {
            MobclickAgent.onPageStart(name);
        }
        //hiido
        HiidoSDK.instance().onResume(0, activity);
    }

    /**
     * 当页面不展示的时候，必须调用
     *
     * @param activity
     * @param name      如果对一个activity进行包装操作可以通过传入name进行页面区分，如果是普通的activity，不需要这个字段，可以直接传null
     * @param isWrapper 如果是有需求对activity包装进行区分的，需要设置为true。如果是普通的activity，这个字段设置为false就可以了。传入name为null的话这个字段也设置为false
     */
    public void onPagePause(Activity activity, String name, boolean isWrapper) {
        // Mirrors onPageResume case by case, so the same name and isWrapper must be passed to both
        // or the Umeng page start and end will not match.
        if (CommonUtil.isNullOrEmpty(name)) {
            if (!isWrapper) {
                MobclickAgent.onPageEnd(activity.getClass().getCanonicalName());
            }
            MobclickAgent.onPause(activity);
        } else {
            MobclickAgent.onPageEnd(name);
        }
        //hiido
        HiidoSDK.instance().onPause(activity, HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
    }

    /**
     * eventId上报为次数事件，valueId上报为计数事件，valueId对应的值为整数
     */
    public void reportEventAndValue(String eventId, String valueId, Map<String, String> properties, int value) {
        // The two ids are checked separately. If both are set, a times event and a count event are
        // sent; if only one is set, only its kind is sent; if both are empty, nothing is sent.
        if (!CommonUtil.isNullOrEmpty(eventId)) {
            reportEvent(eventId, properties);
        }
        if (!CommonUtil.isNullOrEmpty(valueId)) {
            reportCountEvent(valueId, properties, value);
        }
    }

    public void reportEvent(String eventId, Map<String, String> properties) {
        if (properties != null) {
            Property property = new Property();
            for (String key : properties.keySet()) {
                property.putString(key, properties.get(key));
            }
            MobclickAgent.onEvent(appContext, eventId, properties);
            HiidoSDK.instance().reportTimesEvent(0, eventId, eventId, property);
        } else {
            MobclickAgent.onEvent(appContext, eventId);
            HiidoSDK.instance().reportTimesEvent(0, eventId);
        }
    }

    /**
     * 上报带数值的计数事件
     */
    public void reportCountEvent(String eventId, Map<String, String> properties, int value) {
        // The Property is built even when properties is null, so Hiido gets an empty one while
        // Umeng gets the map exactly as passed.
        Property property = new Property();
        if (properties != null) {
            for (String key : properties.keySet()) {
                property.putString(key, properties.get(key));
            }
        }
        HiidoSDK.instance().reportCountEvent(0, eventId, value, eventId, property);
        MobclickAgent.onEventValue(appContext, eventId, properties, value);
    }
}
