/*
 * Defines what a search presenter offers an ISearchView: loading result lists, keyword lists and
 * stored hot words, saving hot words, and reporting a search outcome. Results reach the view
 * through its callbacks, not through return values.
 */
package huya.com.screenmaster.search.presenter;

import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.screenmaster.persistence.bean.HotSearchWord;
import huya.com.screenmaster.search.service.SearchDataListRequest;
import huya.com.screenmaster.search.service.SearchKeyWordRequest;
import huya.com.screenmaster.search.view.ISearchView;

import java.util.List;

public abstract class AbsSearchPresenter extends AbsBasePresenter<ISearchView>{

    public abstract void loadDataList(SearchDataListRequest request);

    public abstract void loadKeyWords(SearchKeyWordRequest request);

    public abstract void uploadSearch(String objectName,int resultFlag,int searchEntrance);

    public abstract void saveHotWords(List<HotSearchWord> list);

    public abstract void loadHotWords();

}
