/*
 * Shared constants for the search screens: preference and extra keys, the results page size,
 * analytics event names, and small integer type codes.
 */
package huya.com.screenmaster.search.util;

/**
 * 常量
 */

public class SearchConstant {
    public static final String TYPE_KEY = "type";
    public static final int TYPE_HISTORY = 0;
    public static final int TYPE_HOT_WORD = 1;
    /**
     * Used by SearchDataListRequest as the size of each results page.
     */
    public static final int PAGE_SIZE = 14;
    public static final String DID_SHOW_GUIDE_KEY = "didShowSearchGuide";
    public static final String SEARCH_CONFIG_PREF = "search_config";

    /**埋点事件*/
    public static final String SEARCH_CLICK_EVENT = "search_click";
    public static final String SEARCH_PAGEVIEW_EVENT = "search_pageview";

    public static final int TYPE_RESOURCE = 2;
    /**
     * Also used as the fixed platformType in UploadSearchRequest.
     */
    public static final int TYPE_SEARCH_BOX = 1;

    /**上次请求搜索接口的时间*/
    public static final String LAST_REQUEST_TIME_KEY = "last_request_time";

    public static final String PAGE_HOME = "home";

    /**搜索引导key*/
    public static final String FIRST_GUIDE_KEY = "first_guide";
}
