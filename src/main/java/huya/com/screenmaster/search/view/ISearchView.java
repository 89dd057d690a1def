/*
 * Contract a search screen implements: it receives result pages, keyword suggestions and hot words
 * to display, loading and error state codes, and calls to start or dismiss the search guide.
 */
package huya.com.screenmaster.search.view;

import com.yysec.shell.StartException;

import huya.com.libcommon.view.base.IBaseActivityView;
import huya.com.screenmaster.persistence.bean.HotSearchWord;
import huya.com.screenmaster.search.bean.KeyWordListDataBean;
import huya.com.screenmaster.search.bean.SearchListBean;

import java.util.List;

public interface ISearchView extends IBaseActivityView {
    void showSearchList(SearchListBean searchListBean);
    void showKeyWordList(List<KeyWordListDataBean> list);
    void showHotWordList(List<HotSearchWord> list);
    void setLoadingState(int state);
    void setErrorState(int state);
    /**
     * startGuide and startSearchActivity may throw StartException, so callers must handle it.
     */
    void startGuide() throws StartException;
    void startSearchActivity()  throws StartException;
    void dismissGuide();
}
