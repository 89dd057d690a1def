/*
 * Callbacks an activity view implements to receive navigation types, app update information, and a
 * request to select a type by index.
 */
package huya.com.screenmaster.home.view.base;

import huya.com.libcommon.view.base.IBaseActivityView;
import huya.com.screenmaster.home.bean.HomeTypeDataBean;
import huya.com.screenmaster.setting.bean.UpdateAppDataBean;

import java.util.List;

public interface IHomeTypeUpdateView extends IBaseActivityView {
    void showHomeTypes(List<HomeTypeDataBean> types);

    void showUpdateInfo(UpdateAppDataBean updateInfo);



    void selectTypeAt(int index);

}
