/*
 * Implements the search model with RxJava chains: three network calls through a Retrofit
 * SearchService and two local hot-word operations through HotSearchWordDao. Each network call
 * encrypts the request's toString with the AES key chosen by its keyType, sends it, and maps the
 * response through HttpResultFunc. Every chain is bound to the activity so it ends at DESTROY,
 * does its work on the io scheduler and calls the subscriber on the Android main thread. The list
 * chain also sets a load-more flag and, on devices that cannot play live wallpaper, keeps only
 * results whose videoType is 1.
 */
package huya.com.screenmaster.search.model.impl;

import com.trello.rxlifecycle.android.ActivityEvent;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.rx.HttpResultFunc;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.view.manager.rxmanager.RxActivityLifeManager;
import huya.com.screenmaster.persistence.bean.HotSearchWord;
import huya.com.screenmaster.persistence.dao.HotSearchWordDao;
import huya.com.screenmaster.search.bean.KeyWordListBean;
import huya.com.screenmaster.search.bean.SearchListBean;
import huya.com.screenmaster.search.bean.SearchListDataBean;
import huya.com.screenmaster.search.bean.UploadSearchResponseBean;
import huya.com.screenmaster.search.model.ISearchModel;
import huya.com.screenmaster.search.service.SearchDataListRequest;
import huya.com.screenmaster.search.service.SearchKeyWordRequest;
import huya.com.screenmaster.search.service.UploadSearchRequest;
import huya.com.screenmaster.search.service.api.SearchService;
import huya.com.screenmaster.search.util.SearchConstant;
import huya.com.screenmaster.util.HardwareUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchModelImpl implements ISearchModel {

    /**
     * Both map steps come before observeOn, so the page check, the HardwareUtil call and the
     * filtering run on the io thread, not the main thread.
     */
    @Override
    public void searchDataList(RxActivityLifeManager rxLifeManager,
            SearchDataListRequest request,
            Subscriber<SearchListBean> subscriber) {

        // The same key type picks the AES key and is sent with the request, so the key and the
        // sent type always match.
        String encryptData = AESUtil.encrypt(CommonUtil.getKeyByType(request.getKeyType()), request.toString());

        // The lifecycle binding ends the stream when the activity is destroyed, so no later result
        // is processed or delivered.
        RetrofitManager.getInstance().get(SearchService.class)
                .fetchSearchList(encryptData, request.getKeyType(), request.getUrl())
                .compose(rxLifeManager.bindUntilEvent(ActivityEvent.DESTROY))
                .map(new HttpResultFunc<SearchListBean>())
                .map(new Func1<SearchListBean, SearchListBean>() {
                    @Override
                    public SearchListBean call(SearchListBean searchListBean) {

                        List<SearchListDataBean> datas = searchListBean.getData();
                        // loadMore is decided from the server's list before filtering: a list of
                        // at least PAGE_SIZE items turns it on, and a shorter or null list turns
                        // it off. A full page that filtering shrinks still reports loadMore true.
                        if(datas!=null && datas.size()>=SearchConstant.PAGE_SIZE){
                            searchListBean.setLoadMore(true);
                        }else {
                            searchListBean.setLoadMore(false);
                        }

                        // When the device can play live wallpaper nothing is added here and the
                        // original list is kept. Example: items with videoType 1, 2, 1 on a device
                        // that cannot play it leave the two type-1 items in newDatas.
                        List<SearchListDataBean> newDatas = new ArrayList<>();
                        boolean canPlayLiveWallpaper = HardwareUtil.canPlayLiveWallpaper();
                        if (datas != null) {
                            for (SearchListDataBean data : datas) {
                                if (!canPlayLiveWallpaper) {
                                    if (data.getVideoType() == 1) {
                                        newDatas.add(data);
                                    }
                                }
                            }
                        }
                        // A null server list becomes an empty list on devices that cannot play
                        // live wallpaper, but stays null on devices that can.
                        if (!canPlayLiveWallpaper) {
                            searchListBean.setData(newDatas);
                        }
                        return searchListBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Follows the same encrypt, send and HttpResultFunc path as searchDataList, with no
     * post-processing of the keyword list.
     */
    @Override
    public void searchKeyWord(RxActivityLifeManager rxLifeManager,
            SearchKeyWordRequest request,
            Subscriber<KeyWordListBean> subscriber) {

        String encryptData = AESUtil.encrypt(CommonUtil.getKeyByType(request.getKeyType()), request.toString());
        RetrofitManager.getInstance().get(SearchService.class)
                .fetchKeyWordList(encryptData, request.getKeyType(), request.getUrl())
                .compose(rxLifeManager.bindUntilEvent(ActivityEvent.DESTROY))
                .map(new HttpResultFunc<KeyWordListBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends the request twice over: as a plain field map and as the encrypted string, with the key
     * type between them.
     */
    @Override
    public void uploadSearch(RxActivityLifeManager rxLifeManager,UploadSearchRequest request,Subscriber<UploadSearchResponseBean> subscriber) {

        String encryptData = AESUtil.encrypt(CommonUtil.getKeyByType(request.getKeyType()), request.toString());

        RetrofitManager.getInstance().get(SearchService.class)
                .uploadSearchStat(request.toMap(),request.getKeyType(),encryptData)
                .compose(rxLifeManager.bindUntilEvent(ActivityEvent.DESTROY))
                .map(new HttpResultFunc<UploadSearchResponseBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void saveHotWords(RxActivityLifeManager rxLifeManager, final List<HotSearchWord> list, Subscriber<Boolean> subscriber) {
        // just(true) only starts the chain; its value is ignored, and the database work runs in
        // map on the io thread.
        Observable.just(true)
                .compose(rxLifeManager.bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean isUpdate) {
                        // A new Dao wrapper is made for each save; callBatchTasks on its
                        // underlying Dao runs the delete and the inserts as one batch.
                        final HotSearchWordDao dao = new HotSearchWordDao();
                            try {
                                dao.getDao().callBatchTasks(new Callable<Void>() {
                                    @Override
                                    public Void call() throws Exception {
                                        // Old words are deleted inside the batch (a transaction),
                                        // so they stay if adding the new ones fails.
                                        dao.deleteAll();
                                        for (int i = 0; i<list.size(); i++) {
                                            HotSearchWord word = list.get(i);
                                            // orderId is the item's position in the given list, so
                                            // saving [a, b, c] stores orders 0, 1 and 2; the
                                            // caller's objects are changed as well.
                                            word.setOrderId(i);
                                            // Straight to the Dao, so a failed insert ends the
                                            // batch.
                                            dao.getDao().createOrUpdate(word);
                                        }
                                        return null;
                                    }
                                });
                            } catch (Exception e) {
                                // A failed save is printed and the subscriber receives false.
                                e.printStackTrace();
                                return false;
                            }
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void loadHotWords(RxActivityLifeManager rxLifeManager, Subscriber<List<HotSearchWord>> subscriber) {
        // Uses the same trigger as saveHotWords, so the query runs on the io thread.
        Observable.just(true)
                .compose(rxLifeManager.bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Func1<Boolean, List<HotSearchWord>>() {
                    @Override
                    public List<HotSearchWord> call(Boolean aBoolean) {
                        HotSearchWordDao hotSearchWordDao = new HotSearchWordDao();
                        List<HotSearchWord> list = hotSearchWordDao.queryAll();
                        // The list from queryAll is sorted in place by HotSearchWord's own
                        // ordering before delivery.
                        Collections.sort(list);
                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
