/*
 * Keeps the time of a search request in the app cache: getLastRequestTime reads and parses it, and
 * saveLastRequestTime writes only when that read returns a negative value.
 */
package huya.com.screenmaster.search.util;

import huya.com.libcommon.file.ScreenMasterCacheManager;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.screenmaster.ScreenMasterApplication;

public class SearchUtil {
    public static void saveLastRequestTime(long currentTime){
        try {
            ScreenMasterCacheManager mCacheManager = ScreenMasterCacheManager.getInstance(ScreenMasterApplication.getInstance());
            long lastTime = getLastRequestTime();
            //当上次时间小于0时需要保存，大于0时保存过了时间没变
            if(lastTime < 0){
                mCacheManager.putString(SearchConstant.LAST_REQUEST_TIME_KEY, currentTime+"", 43200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取上次请求搜索接口时间
     *
     * @return 返回-1表示第一次请求
     */
    public static long getLastRequestTime() {
        long lastRequestTime = -1;
        try {
            ScreenMasterCacheManager mCacheManager = ScreenMasterCacheManager.getInstance(ScreenMasterApplication.getInstance());
            String lastTime = mCacheManager.getString(SearchConstant.LAST_REQUEST_TIME_KEY);
            if (!CommonUtil.isNullOrEmpty(lastTime)) {
                // A stored value that is not a number throws NumberFormatException, caught below,
                // so the result is 0 rather than -1.
                lastRequestTime = Long.parseLong(lastTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
            lastRequestTime = 0;
        }
        return lastRequestTime;
    }
}
