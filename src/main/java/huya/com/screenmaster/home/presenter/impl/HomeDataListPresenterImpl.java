/*
 * Loads a page of wallpapers through HomeDataListModelImpl and turns the outcome into view calls.
 * In the listener, onNext records in the empty field whether the page had no items, and
 * onCompleted reads that field to decide whether to dismiss loading. The field belongs to the
 * presenter, not to one call, so it keeps the previous load's value until the next onNext sets it.
 */
package huya.com.screenmaster.home.presenter.impl;

import android.content.Context;

import huya.com.libcommon.subscriber.BaseSubscriber;
import huya.com.libcommon.subscriber.SubscriberListener;
import huya.com.screenmaster.home.bean.HomeListBean;
import huya.com.screenmaster.home.model.IHomeDataListModel;
import huya.com.screenmaster.home.model.impl.HomeDataListModelImpl;
import huya.com.screenmaster.home.presenter.AbsHomeDataListPresenter;
import huya.com.screenmaster.home.serviceapi.HomeDataListRequest;
import huya.com.screenmaster.home.view.base.IHomeDataListView;

public class HomeDataListPresenterImpl extends AbsHomeDataListPresenter {
    IHomeDataListView view;
    private IHomeDataListModel model;
    private Context context;
    boolean empty;

    /**
     * A null view is rejected at once because every callback and the lifecycle binding go through
     * it; context is stored without a check.
     */
    public HomeDataListPresenterImpl(Context context,IHomeDataListView view) {
        if(view == null){
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.context = context;
        this.view = view;
        this.model = new HomeDataListModelImpl();
    }

    @Override
    public void loadList(final HomeDataListRequest request) {
        model.loadList(view.getLifeManager(), request, new BaseSubscriber<>(new SubscriberListener<HomeListBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int code) {
                // An error reaches both the load-more state and the error view, with the numeric
                // code passed as text.
                view.showLoadMoreState(code);
                view.showErrorView(code+"");
            }

            @Override
            public void onNext(HomeListBean homeListBeen) {
                if(homeListBeen==null||homeListBeen.getData()==null||homeListBeen.getData().size()<=0){
                    empty = true;
                    // Only an empty first page shows code 1007. For example, pageNum 0 or 1
                    // without loadMore shows it, while pageNum 2 or any load-more request just
                    // passes the empty result on.
                    if(!request.isLoadMore() && request.getPageNum() <= 1){ //第一页且为空
                        view.showErrorView("1007");
                    }
                }else{
                    empty = false;
                }

                // This runs for empty and even null results too, so showHomeList must cope with a
                // null bean.
                view.showHomeList(homeListBeen);
            }

            @Override
            public void onCompleted() {
                // After an empty result the loading indicator is left as it is.
                if(empty){
                    return;
                }

                if(!request.isLoadMore()){ //加载更多时不隐藏加载框
                    view.dismissLoading();
                }
            }
        }, context));

    }
}
