package huya.com.screenmaster.home.model;

import huya.com.libcommon.view.manager.rxmanager.RxActivityLifeManager;
import huya.com.screenmaster.home.bean.HomeTypeBean;
import huya.com.screenmaster.home.serviceapi.HomeTypeRequest;

import rx.Subscriber;

/**
 * Loads the categories of the drawer, bound to the activity's life.
 */
public interface IHomeDataTypeModel {

    void loadTypes(RxActivityLifeManager lifeManager, HomeTypeRequest requestParams, Subscriber<HomeTypeBean> subscriber);
}
