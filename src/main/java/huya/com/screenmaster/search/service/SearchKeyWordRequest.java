/*
 * Hot-word request with no parameters: toMap returns an empty body and also sets url to the fixed
 * hot-word address, replacing any value given through setUrl.
 */
package huya.com.screenmaster.search.service;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class SearchKeyWordRequest extends BaseRequest {
    private String url;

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
        Map<String, Object> body = new HashMap<>();
        url = "https://api.service.example/mc/oversea/api/v1/search/hotWordBySearch";

        return body;
    }
}
