/*
 * A callback base with empty bodies, so a subclass overrides only the network events
 * NetStateReceiver delivers to it.
 */
package huya.com.libcommon.network;

public class NetChangeListener {


    /**
     * 网络类型改变
     *
     * @param netWorkType 网络类型
     */
    public void onNetworkChanged(int netWorkType) {
    }


    /**
     * 网络断开
     */
    public void onNetworkDisconnected() {
    }
}
