/*
 * View contract a settings screen implements to receive settings rows, update info, cache-clean
 * results, errors and messages.
 */
package huya.com.screenmaster.setting.view.base;

import huya.com.libcommon.view.base.IBaseActivityView;
import huya.com.screenmaster.setting.bean.SettingDataBean;
import huya.com.screenmaster.setting.bean.SettingErrorBean;
import huya.com.screenmaster.setting.bean.UpdateAppDataBean;

import java.util.List;

public interface ISettingDataView extends IBaseActivityView {
    void showError(SettingErrorBean settingErrorBean);
    void showCacheCleared(Boolean cleared);
    void showUpdate(UpdateAppDataBean updateAppDataBean);
    void showSettingData(List<SettingDataBean> data);
    void showMessage(String message);
}
