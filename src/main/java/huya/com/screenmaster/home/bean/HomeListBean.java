package huya.com.screenmaster.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the home grid: its list, and whether another page
 * may follow (set by the list model, not sent by the server).
 */
public class HomeListBean implements Serializable {

    private static final long serialVersionUID = -2871504412006712365L;
    private List<HomeListDataBean> data;
    private boolean loadMore;

    public List<HomeListDataBean> getData() {
        return data;
    }

    public void setData(List<HomeListDataBean> data) {
        this.data = data;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }
}
