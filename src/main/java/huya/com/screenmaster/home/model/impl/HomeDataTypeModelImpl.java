/*
 * Fetches the wallpaper category list for an activity and delivers it to a subscriber on the main
 * thread. It follows the same chain as the list model: an AES token from the request text,
 * HomeDataService.fetchHomeTypes with token, key type and URL, an end at the activity's DESTROY
 * event, and unwrapping by HttpResultFunc on the io scheduler. Unlike the list, the result is
 * passed on without filtering.
 */
package huya.com.screenmaster.home.model.impl;

import com.trello.rxlifecycle.android.ActivityEvent;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.rx.HttpResultFunc;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.view.manager.rxmanager.RxActivityLifeManager;
import huya.com.screenmaster.home.bean.HomeTypeBean;
import huya.com.screenmaster.home.model.IHomeDataTypeModel;
import huya.com.screenmaster.home.serviceapi.HomeTypeRequest;
import huya.com.screenmaster.home.serviceapi.api.HomeDataService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeDataTypeModelImpl implements IHomeDataTypeModel {

    @Override
    public void loadTypes(final RxActivityLifeManager lifeManager, final HomeTypeRequest requestParams, final Subscriber<HomeTypeBean> subscriber) {
        String token = AESUtil.encrypt(CommonUtil.getKeyByType(requestParams.getKeyType()), requestParams.toString());
        RetrofitManager.getInstance().get(HomeDataService.class).fetchHomeTypes(token, requestParams.getKeyType(), requestParams.getUrl())
                .compose(lifeManager.<HomeTypeBean>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new HttpResultFunc<HomeTypeBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
