/*
 * Declares the operations a settings-screen presenter must offer over an ISettingDataView:
 * checking for an app update, loading the settings list, clearing the cache and reading the cache
 * size.
 */
package huya.com.screenmaster.setting.presenter;

import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.screenmaster.setting.serviceapi.UpdateAppRequest;
import huya.com.screenmaster.setting.view.base.ISettingDataView;

/**
 * @Description: setting's presenter
 */
public abstract class AbsSettingPresenter extends AbsBasePresenter<ISettingDataView> {
    public abstract void updateApp(UpdateAppRequest update);

    public abstract void loadSettingData();

    public abstract void clearCache();

    public abstract void loadCacheSize();
}
