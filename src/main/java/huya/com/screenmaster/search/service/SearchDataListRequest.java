/*
 * Describes one page of search results as a request whose parameters live entirely in the URL
 * path. Setters fill in page, keyword and the cache flags, then toMap rebuilds url from them and
 * returns an empty body. Callers must call toMap before getUrl, because until then url holds
 * whatever was set or last built.
 */
package huya.com.screenmaster.search.service;

import huya.com.libcommon.http.base.request.BaseRequest;
import huya.com.screenmaster.search.util.SearchConstant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SearchDataListRequest extends BaseRequest {
    private String url;
    private int page;
    /**
     * Defaults to SearchConstant.PAGE_SIZE (14), and no setter exists, so every built URL carries
     * this size.
     */
    private int pageSize = SearchConstant.PAGE_SIZE;
    private String keyword;
    private boolean useCache;
    private boolean forceRefresh;

    public String getUrl() {
        return url;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public int getPage() {
        return page;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    @Override
    public int getKeyType() {
        return 1;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> body = new HashMap<>();
        // 参数拼接在请求地址中，body保持为空
        StringBuilder builder = new StringBuilder();
        builder.append("https://api.service.example/mc/oversea/api/v2/search/searchSolrForResources-");
        builder.append("-");
        if (page >= 0) {
            builder.append(page+ "-");
        }
        builder.append(pageSize + "-");

        builder.append(channelName + "-");
        builder.append(appVersionCode + "-");
        try {
            builder.append(URLEncoder.encode(keyword, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            builder.append(keyword);
            e.printStackTrace();
        }
        url = builder.toString();
        return body;
    }

}
