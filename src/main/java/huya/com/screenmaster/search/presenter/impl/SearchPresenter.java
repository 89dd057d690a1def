/*
 * Connects the search screen to SearchModelImpl. Each public method passes a request, the view's
 * lifecycle manager and a BaseSubscriber to the model; the subscriber's listener turns results and
 * error codes into view calls. List loads also report each first-page outcome through
 * uploadSearch. The noData field carries what onNext saw over to onCompleted, so the loading
 * indicator is dismissed only after a non-empty, non-cached page. Saving hot words and uploading
 * searches ignore their results.
 */
package huya.com.screenmaster.search.presenter.impl;

import android.content.Context;

import huya.com.libcommon.subscriber.BaseSubscriber;
import huya.com.libcommon.subscriber.SubscriberListener;
import huya.com.screenmaster.persistence.bean.HotSearchWord;
import huya.com.screenmaster.search.bean.KeyWordListBean;
import huya.com.screenmaster.search.bean.SearchListBean;
import huya.com.screenmaster.search.bean.UploadSearchResponseBean;
import huya.com.screenmaster.search.model.ISearchModel;
import huya.com.screenmaster.search.model.impl.SearchModelImpl;
import huya.com.screenmaster.search.presenter.AbsSearchPresenter;
import huya.com.screenmaster.search.service.SearchDataListRequest;
import huya.com.screenmaster.search.service.SearchKeyWordRequest;
import huya.com.screenmaster.search.service.UploadSearchRequest;
import huya.com.screenmaster.search.view.ISearchView;

import java.util.List;

public class SearchPresenter extends AbsSearchPresenter {
    /**
     * Starts false, is set in each list onNext, and is read in the onCompleted that follows.
     */
    boolean noData;
    private ISearchModel model;
    ISearchView view;
    private Context context;

    public SearchPresenter(ISearchView view, Context context) {
        // Only the view is checked; context may be null and is simply handed to each
        // BaseSubscriber.
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.view = view;
        this.context = context;
        // Each presenter creates its own model; SearchModelImpl has no fields, so no state is
        // shared through it.
        model = new SearchModelImpl();

    }

    @Override
    public void loadDataList(final SearchDataListRequest request) {
        model.searchDataList(view.getLifeManager(), request,  new BaseSubscriber<>(new SubscriberListener<SearchListBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int errorCode) {

                // A failed list load becomes a loading-state code on the view, while a failed
                // keyword load goes to setErrorState.
                view.setLoadingState(errorCode);
            }

            @Override
            public void onNext(SearchListBean searchListBean) {
                // A page has data only when the bean, its list and at least one item are present,
                // and only first pages (page 1 or lower) are reported. Example: page 1 with
                // forceRefresh true and 5 items calls uploadSearch(keyword, 1, 2); page 2 reports
                // nothing.
                if(searchListBean!=null && searchListBean.getData()!=null && searchListBean.getData().size()>0) {
                    noData = false;
                    if (request.getPage() <= 1) {
                        if (request.isForceRefresh()) {
                            uploadSearch(request.getKeyword(), 1, 2);
                        } else {
                            uploadSearch(request.getKeyword(), 1, 1);
                        }
                    }
                }else {
                    noData = true;
                    // An empty first page is reported with resultFlag 0, and the guide is
                    // dismissed, only when the request did not use the cache.
                    if(!request.isUseCache() && request.getPage()<=1) {
                        view.dismissGuide();
                        if (request.isForceRefresh()) {
                            uploadSearch(request.getKeyword(), 0, 2);
                        } else {
                            uploadSearch(request.getKeyword(), 0, 1);
                        }
                    }
                }
                // The view gets the bean in every case, including when it is null or empty.
                view.showSearchList(searchListBean);
            }

            @Override
            public void onCompleted() {
                // After an empty page or a cached load, the loading indicator is not dismissed
                // here.
                if(!noData && !request.isUseCache()){
                    view.dismissLoading();
                }
            }
        }, context));
    }

    @Override
    public void loadKeyWords(SearchKeyWordRequest request) {
        model.searchKeyWord(view.getLifeManager(), request,new BaseSubscriber<>(new SubscriberListener<KeyWordListBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int errorCode) {
                view.setErrorState(errorCode);
            }

            @Override
            public void onNext(KeyWordListBean keyWordListBean) {
                // Only the bean's data list is passed to the view.
                view.showKeyWordList(keyWordListBean.getData());
            }

            @Override
            public void onCompleted() {

            }
        }, context));
    }

    /**
     * Builds a new request on each call and sends it without waiting on the outcome: every
     * listener callback is empty, so neither success nor failure reaches the view.
     */
    @Override
    public void uploadSearch(String objectName, int resultFlag, int searchEntrance) {

        UploadSearchRequest request = new UploadSearchRequest();
        request.setObjectName(objectName);
        request.setSearchEntrance(searchEntrance);
        request.setResultFlag(resultFlag);

        model.uploadSearch(view.getLifeManager(),request, new BaseSubscriber<>(new SubscriberListener<UploadSearchResponseBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int errorCode) {
            }

            @Override
            public void onNext(UploadSearchResponseBean uploadSearchResponseBean) {

            }

            @Override
            public void onCompleted() {

            }
        }, context));
    }

    @Override
    public void saveHotWords(List<HotSearchWord> list) {
        // The model's Boolean result is dropped, including the false it sends for a failed save.
        model.saveHotWords(view.getLifeManager(), list, new BaseSubscriber<>(new SubscriberListener<Boolean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int errorCode) {

            }

            @Override
            public void onNext(Boolean aBoolean) {

            }

            @Override
            public void onCompleted() {

            }
        }, context));
    }

    @Override
    public void loadHotWords() {
        model.loadHotWords(view.getLifeManager(), new BaseSubscriber<>(new SubscriberListener<List<HotSearchWord>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int errorCode) {

            }

            @Override
            public void onNext(List<HotSearchWord> hotSearchWords) {
                // Errors are ignored, so on a failure the view simply receives no hot-word list.
                view.showHotWordList(hotSearchWords);
            }

            @Override
            public void onCompleted() {

            }
        }, context));
    }
}
