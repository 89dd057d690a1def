/*
 * Fetches one page of the home wallpaper list and hands it to a subscriber on the main thread. The
 * request's toString text is AES-encrypted into a token, using the key for its key type. The
 * token, key type and URL go to HomeDataService.fetchHomeList. The stream is bound to end at the
 * fragment's DESTROY event, unwrapped by HttpResultFunc and then post-processed by filterVideos.
 * The network call and both map steps run on the io scheduler, and only the subscriber's callbacks
 * move to the Android main thread.
 */
package huya.com.screenmaster.home.model.impl;

import com.trello.rxlifecycle.android.FragmentEvent;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.rx.HttpResultFunc;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.view.manager.rxmanager.RxFragmentLifeManager;
import huya.com.screenmaster.home.bean.HomeListBean;
import huya.com.screenmaster.home.bean.HomeListDataBean;
import huya.com.screenmaster.home.model.IHomeDataListModel;
import huya.com.screenmaster.home.serviceapi.HomeDataListRequest;
import huya.com.screenmaster.home.serviceapi.api.HomeDataService;
import huya.com.screenmaster.util.HardwareUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeDataListModelImpl implements IHomeDataListModel {


    @Override
    public void loadList(final RxFragmentLifeManager lifeManager, HomeDataListRequest requestParams, final Subscriber<HomeListBean> subscriber) {
        // The key comes from CommonUtil.getKeyByType for the request's key type, so the same key
        // type must reach the service alongside the token.
        String token = AESUtil.encrypt(CommonUtil.getKeyByType(requestParams.getKeyType()), requestParams.toString());
        RetrofitManager.getInstance().get(HomeDataService.class).fetchHomeList(token, requestParams.getKeyType(), requestParams.getUrl())
                .compose(lifeManager.<HomeListBean>bindUntilEvent(FragmentEvent.DESTROY))
                .map(new HttpResultFunc<HomeListBean>())
                .map(new Func1<HomeListBean, HomeListBean>() {
                    /**
                     * 数据满一页时标记可加载更多；不能播放动态壁纸时只保留 videoType 为 1 的数据
                     */
                    @Override
                        public HomeListBean call(HomeListBean homeListBeen) {
                        return filterVideos(homeListBeen);
                    }

                private HomeListBean filterVideos(HomeListBean bean){
                    List<HomeListDataBean> datas = bean.getData();
                    // The threshold of 14 equals HomeDataListRequest's default pageSize, so a full
                    // page marks that more may follow. It is measured on the unfiltered list. For
                    // example, a page of 14 with only 3 items of videoType 1 still sets loadMore
                    // to true, though only 3 items remain after filtering.
                    if(datas!=null&&datas.size()>=14){
                        bean.setLoadMore(true);
                    }else{
                        bean.setLoadMore(false);
                    }

                    List<HomeListDataBean> videoList = new ArrayList<>();
                    // This is checked on the io thread, once per response. When live wallpapers
                    // can play, the received list is kept as is, and videoList is only filled and
                    // swapped in when they cannot.
                    boolean canPlayLiveWallpaper = HardwareUtil.canPlayLiveWallpaper();
                    if (datas != null) {
                        for (HomeListDataBean homeListDataBean : datas) {
                            if(!canPlayLiveWallpaper&&homeListDataBean.getVideoType() == 1){
                                videoList.add(homeListDataBean);
                            }
                        }
                    }

                    if(!canPlayLiveWallpaper){
                            bean.setData(videoList);
                        }

                    return bean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
