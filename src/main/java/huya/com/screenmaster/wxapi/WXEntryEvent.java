/*
 * Carries a WeChat SDK response as an event payload, which the getter reads and the setter
 * replaces.
 */
package huya.com.screenmaster.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXEntryEvent {
    BaseResp response;

    public WXEntryEvent(BaseResp response) {
        this.response = response;
    }

    public BaseResp getResponse() {
        return response;
    }

    public void setResponse(BaseResp response) {
        this.response = response;
    }
}
