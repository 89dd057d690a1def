/*
 * Serializable value object for one channel entry: a channel name, an application name, a
 * destination URL and a flag for whether to open an app store. It only stores and returns these
 * values.
 */
package huya.com.screenmaster.setting.bean;

import java.io.Serializable;

public class ChannelItemBean implements Serializable {


    private static final long serialVersionUID = 6946553118496401982L;

    //渠道
    private String channelName;
    //是否跳转应用商店
    private boolean jumpAppStore;
    //跳转地址
    private String marketUrl;
    //应用名
    private String name;

    public String getChannelName() {
        return channelName;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns false when the flag was never set, since that is the boolean default.
     */
    public boolean isJumpAppStore() {
        return jumpAppStore;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setJumpAppStore(boolean jumpAppStore) {
        this.jumpAppStore = jumpAppStore;
    }

    public void setMarketUrl(String marketUrl) {
        this.marketUrl = marketUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
