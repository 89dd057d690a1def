/*
 * Drives the settings screen. Each public call hands one model operation the view's life manager
 * and a BaseSubscriber that wraps one of the SettingPresenterImpl$ listener classes, and that
 * listener writes results back to the view. Loading settings and clearing the cache both finish by
 * calling loadCacheSize, so the cache size is refreshed after either one.
 */
package huya.com.screenmaster.setting.presenter.impl;

import android.content.Context;

import huya.com.libcommon.subscriber.BaseSubscriber;
import huya.com.screenmaster.setting.bean.UpdateBean;
import huya.com.screenmaster.setting.model.ISettingModel;
import huya.com.screenmaster.setting.model.impl.SettingModelImpl;
import huya.com.screenmaster.setting.presenter.AbsSettingPresenter;
import huya.com.screenmaster.setting.serviceapi.UpdateAppRequest;
import huya.com.screenmaster.setting.view.base.ISettingDataView;

public class SettingPresenterImpl extends AbsSettingPresenter {
    private              ISettingModel     model;
    private              Context           context;
    /**
     * Package-private so the SettingPresenterImpl$ listener classes in this package can read the
     * view directly.
     */
    ISettingDataView view;

    public SettingPresenterImpl(Context context, ISettingDataView view) {
        // Only the view is checked for null; the context is stored as given and handed to every
        // BaseSubscriber.
        if (view == null)
            throw new IllegalArgumentException(
                    "Constructor's parameters must not be Null");
        this.context = context;
        this.view = view;
        // Each presenter builds its own SettingModelImpl.
        model = new SettingModelImpl();
    }

    @Override
    public void updateApp(UpdateAppRequest update) {
        model.checkUpdate(view.getLifeManager(), update, new BaseSubscriber<UpdateBean>(new SettingPresenterImpl$4(this), context));
    }

    @Override
    public void loadSettingData() {
        model.loadSettings(view.getLifeManager(), new BaseSubscriber<>(new SettingPresenterImpl$1(this), context));
    }

    @Override
    public void clearCache() {
        model.clearCache(view.getLifeManager(), new BaseSubscriber<>(new SettingPresenterImpl$2(this), context));
    }

    @Override
    public void loadCacheSize() {
        model.getCacheSize(view.getLifeManager(), new BaseSubscriber<>(new SettingPresenterImpl$3(this), context));

    }


}
