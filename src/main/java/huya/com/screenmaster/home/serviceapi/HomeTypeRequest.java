/*
 * Carries the URL for the wallpaper category request. toMap sends no parameters and sets url to
 * the sidebar list path, followed by a slash and CommonUtil.getLanguageTag.
 */
package huya.com.screenmaster.home.serviceapi;

import huya.com.libcommon.http.base.request.BaseRequest;
import huya.com.libcommon.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 壁纸分类请求参数
 */

public class HomeTypeRequest extends BaseRequest {

    private String url;//请求路径


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getKeyType() {
        return 1;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> m = new HashMap<>();
        url = "https://api.wallpapers.example/mc/oversea/api/v1/main/sidebarList" + "/" + CommonUtil.getLanguageTag();
        return m;
    }


}
