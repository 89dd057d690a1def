/*
 * Tracks connectivity through one broadcast receiver that is registered on the application context
 * for the connectivity-change action. Its onReceive refreshes the static connected flag and
 * network type from NetworkManager, then calls every registered NetChangeListener. Callers first
 * call register and addListener, and later removeListener and unregister. reset empties the
 * listener list and drops the shared receiver, so the next register builds a new one.
 */
package huya.com.libcommon.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

public class NetStateReceiver extends BroadcastReceiver {

    private static final String TAG = "NetStateReceiver";

    private static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * Only updated while connected, so during a disconnection it keeps the last connected type.
     */
    private static int networkType;

    private static boolean connected = false;

    /**
     * reset can set this to null, so addListener recreates it and the other readers check it for
     * null first.
     */
    private static ArrayList<NetChangeListener> listeners = new ArrayList<NetChangeListener>();


    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built receiver
     * to other threads.
     */
    private static volatile BroadcastReceiver instance;


    public static void register(Context context) {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(CONNECTIVITY_ACTION);
        // Registered on the application context so the registration does not depend on the
        // caller's lifetime; unregister must go through the same context and the same instance.
        context.getApplicationContext().registerReceiver(getInstance(), iFilter);
    }


    /**
     * 唯一注册对象
     *
     * @return BroadcastReceiver 实例
     */
    private static BroadcastReceiver getInstance() {
        if (null == instance) {
            synchronized (NetStateReceiver.class) {
                if (null == instance) {
                    instance = new NetStateReceiver();
                }
            }
        }
        return instance;
    }

    /**
     * 反注册
     *
     * @param context 上下文对象
     */
    public static void unregister(Context context) {
        if (instance != null) {
            try {
                // The exception is swallowed so that calling unregister twice, or before register,
                // is harmless.
                context.getApplicationContext().unregisterReceiver(instance);
            } catch (Exception e) {
                // receiver was not registered
            }
        }
    }

    /**
     * 添加网络监听
     *
     * @param listener 网络回调监听
     */
    public static void addListener(NetChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Duplicates are not filtered, so a listener added twice is called twice per change.
        listeners.add(listener);
    }

    /**
     * 移除网络监听
     *
     * @param listener 需要移除的网络回调监听
     */
    public static void removeListener(NetChangeListener listener) {
        if (null != listeners) {
            if (listeners.contains(listener)) {
                // ArrayList.remove drops only the first equal entry, so a listener added twice
                // stays registered once.
                listeners.remove(listener);
            }
        }
    }

    /**
     * 重置，清除所有网络监听器，及注册对象
     */
    public static void reset() {
        if (null != listeners) {
            listeners.clear();
            listeners = null;
        }

        instance = null;
    }

    /**
     * 网络连接是否存在
     *
     * @return true/false
     */
    public static boolean isConnected() {
        return connected;
    }

    /**
     * @return 返回网络类型
     */
    public static int getNetworkType() {
        return networkType;
    }


    /**
     * Sends the connectivity action itself; a registered receiver handles it like a system change
     * and pushes the current state to the listeners.
     */
    public static void sendConnectivityBroadcast(Context context) {
        context.sendBroadcast(new Intent(CONNECTIVITY_ACTION));
    }

    private void notifyListeners() {
        if (listeners != null && !listeners.isEmpty()) {
            // a copy, so a listener may remove itself in its callback
            final ArrayList<NetChangeListener> notified = new ArrayList<NetChangeListener>(listeners);
            final int size = notified.size();
            for (int i = 0; i < size; i++) {
                NetChangeListener listener = notified.get(i);
                if (null != listener) {
                    if (isConnected()) {
                        // Connected listeners get the fresh type; otherwise they get only the
                        // disconnect call, with no type.
                        listener.onNetworkChanged(networkType);
                    } else {
                        listener.onNetworkDisconnected();
                    }
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Whichever receiver object handled the broadcast becomes the one that unregister later
        // removes.
        instance = this;
        String action = intent.getAction();
        if (action.equalsIgnoreCase(CONNECTIVITY_ACTION)) {
            if (!NetworkManager.isNetworkAvailable(context)) {
                connected = false;
            } else {
                connected = true;
                networkType = NetworkManager.getNetworkType(context);
            }

            notifyListeners();
        }
    }
}
