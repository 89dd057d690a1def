package huya.com.screenmaster.search.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of search results as the server answers it. loadMore is not sent: SearchModelImpl sets
 * it from the size of the page.
 */
public class SearchListBean implements Serializable {
    private List<SearchListDataBean> data;
    private boolean loadMore;

    public List<SearchListDataBean> getData() {
        return data;
    }

    public void setData(List<SearchListDataBean> data) {
        this.data = data;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }
}
