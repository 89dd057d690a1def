/*
 * Contract for presenters that load one page of the home wallpaper list and report the result to
 * an IHomeDataListView.
 */
package huya.com.screenmaster.home.presenter;

import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.screenmaster.home.serviceapi.HomeDataListRequest;
import huya.com.screenmaster.home.view.base.IHomeDataListView;

public abstract class AbsHomeDataListPresenter extends AbsBasePresenter<IHomeDataListView> {

    /**
     * 获取动态壁纸列表
     * @param request 请求参数
     */
    public abstract void  loadList(HomeDataListRequest request);
}
