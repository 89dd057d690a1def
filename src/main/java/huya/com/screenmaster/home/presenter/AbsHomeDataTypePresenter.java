/*
 * Contract for the home presenter that both loads the wallpaper categories and checks for an app
 * update, reporting both to a single IHomeTypeUpdateView.
 */
package huya.com.screenmaster.home.presenter;

import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.screenmaster.home.serviceapi.HomeTypeRequest;
import huya.com.screenmaster.home.view.base.IHomeTypeUpdateView;
import huya.com.screenmaster.setting.serviceapi.UpdateAppRequest;

public abstract class AbsHomeDataTypePresenter extends AbsBasePresenter<IHomeTypeUpdateView> {

    /**
     * 获取动态壁纸分类
     * @param request 请求对象
     */
    public abstract void  loadTypes(HomeTypeRequest request);

    /**
     *  检查更新
     */
    public abstract void checkUpdate(UpdateAppRequest request);

}
