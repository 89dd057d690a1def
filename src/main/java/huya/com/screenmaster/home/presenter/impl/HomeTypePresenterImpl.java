/*
 * Backs a home screen that lists wallpaper categories and offers app updates. loadTypes goes
 * through HomeDataTypeModelImpl and checkUpdate goes through SettingModelImpl. Both are bound to
 * the view's lifecycle manager and wrapped in a BaseSubscriber with the stored context. For
 * categories, onNext stores in the shared empty field whether the response lacked data.
 * onCompleted then reads it and skips dismissing loading after a failure message.
 */
package huya.com.screenmaster.home.presenter.impl;

import android.content.Context;

import huya.com.libcommon.subscriber.BaseSubscriber;
import huya.com.libcommon.subscriber.SubscriberListener;
import huya.com.screenmaster.R;
import huya.com.screenmaster.home.bean.HomeTypeBean;
import huya.com.screenmaster.home.model.IHomeDataTypeModel;
import huya.com.screenmaster.home.model.impl.HomeDataTypeModelImpl;
import huya.com.screenmaster.home.presenter.AbsHomeDataTypePresenter;
import huya.com.screenmaster.home.serviceapi.HomeTypeRequest;
import huya.com.screenmaster.home.util.HomeUtil;
import huya.com.screenmaster.home.view.base.IHomeTypeUpdateView;
import huya.com.screenmaster.setting.bean.UpdateBean;
import huya.com.screenmaster.setting.model.ISettingModel;
import huya.com.screenmaster.setting.model.impl.SettingModelImpl;
import huya.com.screenmaster.setting.serviceapi.UpdateAppRequest;

public class HomeTypePresenterImpl extends AbsHomeDataTypePresenter {
    IHomeTypeUpdateView view;
    private IHomeDataTypeModel model;
    private ISettingModel settingModel;
    boolean empty;
    Context context;

    /**
     * Both models are created here, one pair per presenter, and a null view is rejected before any
     * of them are used.
     */
    public HomeTypePresenterImpl(Context context, IHomeTypeUpdateView view) {
        if(view == null){
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.context = context;
        this.view = view;
        this.model = new HomeDataTypeModelImpl();
        this.settingModel = new SettingModelImpl();
    }

    @Override
    public void loadTypes(HomeTypeRequest request) {
        model.loadTypes(view.getLifeManager(), request, new BaseSubscriber<>(new SubscriberListener<HomeTypeBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int code) {
                // The drawer stays without categories; HomeActivity asks again once the network
                // is back.
                view.showFailure(code + "");
            }

            @Override
            public void onNext(HomeTypeBean typeBean) {

                // Only a null bean or null data counts as empty; an empty category list is still
                // handed to showHomeTypes.
                if(typeBean==null||typeBean.getData()==null){
                    empty = true;
                    // The context is dereferenced here, so this path needs a presenter built with
                    // a non-null context.
                    view.showFailure(context.getResources().getString(R.string.data_empty));
                }else{
                    empty = false;
                    view.showHomeTypes(typeBean.getData());
                }

            }

            @Override
            public void onCompleted() {
                if(empty){
                    return;
                }
                // Loading is dismissed only after categories were shown; after an empty response
                // the failure message is left in place instead.
                view.dismissLoading();
            }
        }, context));
    }

    @Override
    public void checkUpdate(UpdateAppRequest request) {
        // Update failures change nothing in the view, since onError, onStart and onCompleted are
        // all empty.
        settingModel.checkUpdate(view.getLifeManager(), request, new BaseSubscriber<>(new SubscriberListener<UpdateBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code) {

            }

            @Override
            public void onNext(UpdateBean updateBean) {

                // A null bean or null data calls HomeUtil.recordFirstStart and shows nothing; any
                // other data goes to showUpdateInfo.
                if(updateBean==null||updateBean.getData()==null){
                    HomeUtil.recordFirstStart();
                }else{
                    view.showUpdateInfo(updateBean.getData());
                }

            }

            @Override
            public void onCompleted() {

            }
        }, context));
    }
}
