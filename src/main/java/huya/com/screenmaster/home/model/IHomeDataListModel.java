package huya.com.screenmaster.home.model;

import huya.com.libcommon.view.manager.rxmanager.RxFragmentLifeManager;
import huya.com.screenmaster.home.bean.HomeListBean;
import huya.com.screenmaster.home.serviceapi.HomeDataListRequest;

import rx.Subscriber;

/**
 * Loads one page of the home grid, bound to the fragment's life.
 */
public interface IHomeDataListModel {

    void loadList(RxFragmentLifeManager lifeManager, HomeDataListRequest requestParams, Subscriber<HomeListBean> subscriber);
}
