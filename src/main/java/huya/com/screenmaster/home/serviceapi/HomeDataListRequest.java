/*
 * Holds the category and paging parameters for one home list request and builds its URL. toMap
 * returns an empty map and, as a side effect, rewrites url from the base path plus screenType,
 * pageNum, pageSize, channelName and appVersionCode joined by dashes. Until toMap runs, getUrl
 * returns whatever setUrl last stored, or null.
 */
package huya.com.screenmaster.home.serviceapi;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**   首页壁纸列表请求
 */

public class HomeDataListRequest extends BaseRequest {
    private int screenType = 100;// 请求那种分类

    private String url;//请求路径

    private  boolean loadMore;//是否是加载更多

    private int pageNum = 0;

    /**
     * Matches the 14-item full-page test in HomeDataListModelImpl that decides loadMore.
     */
    private int pageSize = 14;


    public String getUrl() {
        return url;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    @Override
    public int getKeyType() {
        // Key type 1 selects the AES key for this request's token and is also sent alongside it.
        return 1;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> m = new HashMap<>();

        String path = "https://api.wallpapers.example/mc/oversea/api/v3/main/screenListForChannelAndVersion" + "-";

        // screenType must be positive, so 0 throws as well as negative values, while pageNum may
        // be 0.
        if (screenType > 0) {
            path += screenType + "-";
        } else {
            throw new RuntimeException("screenType cannot negative!");
        }
        if (pageNum >= 0) {
            path += pageNum + "-";
        } else {
            throw new RuntimeException("mPageNum cannot negative!");
        }
        path += pageSize + "-";
        path += channelName + "-";
        // With the defaults (screenType 100, pageNum 0, pageSize 14), the base path gains
        // "-100-0-14-", then channelName, "-" and appVersionCode.
        url = path + appVersionCode;

        return m;
    }

}
