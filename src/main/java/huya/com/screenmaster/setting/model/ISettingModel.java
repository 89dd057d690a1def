/*
 * Contract for the settings screen's background work: checking for an app update, loading the
 * settings list, clearing cached files and measuring the cache. Each method takes a lifecycle
 * manager and delivers its result through the given subscriber.
 */
package huya.com.screenmaster.setting.model;

import huya.com.libcommon.view.manager.rxmanager.RxActivityLifeManager;
import huya.com.screenmaster.setting.bean.SettingBean;
import huya.com.screenmaster.setting.bean.UpdateBean;
import huya.com.screenmaster.setting.serviceapi.UpdateAppRequest;

import rx.Subscriber;

public interface ISettingModel {
    void checkUpdate(RxActivityLifeManager rxActivityLifeManager,UpdateAppRequest updateAppRequest, Subscriber<UpdateBean> subscriber);
    void loadSettings(RxActivityLifeManager rxActivityLifeManager, Subscriber<SettingBean> subscriber);
    void clearCache(RxActivityLifeManager rxActivityLifeManager, Subscriber<Boolean> subscriber);
    void getCacheSize(RxActivityLifeManager rxActivityLifeManager, Subscriber<String> subscriber);
}
