/*
 * Serializable holder for a list of ChannelItemBean entries, with a plain getter and setter.
 */
package huya.com.screenmaster.setting.bean;

import java.io.Serializable;
import java.util.List;

public class ChannelBean implements Serializable {


    private static final long serialVersionUID = -519708842651760480L;
    /**
     * Package-private and unset until setMarkets is called, so getMarkets can return null.
     */
    List<ChannelItemBean> markets;

    public List<ChannelItemBean> getMarkets() {
        return markets;
    }

    public void setMarkets(List<ChannelItemBean> markets) {
        this.markets = markets;
    }
}
