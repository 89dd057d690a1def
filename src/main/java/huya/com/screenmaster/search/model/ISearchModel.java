/*
 * Declares the search data operations the presenter calls: a result list fetch, a keyword list
 * fetch, a search upload, and saving and loading hot words. Every method takes an
 * RxActivityLifeManager and a Subscriber and returns nothing. The result or error reaches the
 * subscriber asynchronously; in SearchModelImpl the work runs on an io thread, callbacks arrive on
 * the main thread and streams end when the activity is destroyed.
 */
package huya.com.screenmaster.search.model;

import huya.com.libcommon.view.manager.rxmanager.RxActivityLifeManager;
import huya.com.screenmaster.persistence.bean.HotSearchWord;
import huya.com.screenmaster.search.bean.KeyWordListBean;
import huya.com.screenmaster.search.bean.SearchListBean;
import huya.com.screenmaster.search.bean.UploadSearchResponseBean;
import huya.com.screenmaster.search.service.SearchDataListRequest;
import huya.com.screenmaster.search.service.SearchKeyWordRequest;
import huya.com.screenmaster.search.service.UploadSearchRequest;

import java.util.List;

import rx.Subscriber;

public interface ISearchModel {

    void searchDataList(RxActivityLifeManager rxLifeManager, SearchDataListRequest request, Subscriber<SearchListBean> subscriber);

    void searchKeyWord(RxActivityLifeManager rxLifeManager, SearchKeyWordRequest request, Subscriber<KeyWordListBean> subscriber);

    void uploadSearch(RxActivityLifeManager rxLifeManager, UploadSearchRequest request, Subscriber<UploadSearchResponseBean> subscriber);

    void saveHotWords(RxActivityLifeManager rxLifeManager, List<HotSearchWord> list, Subscriber<Boolean> subscriber);

    void loadHotWords(RxActivityLifeManager rxLifeManager, Subscriber<List<HotSearchWord>> subscriber);

}
