/*
 * Gives the wallpaper process typed reads from the app's process: each method forwards its name
 * and arguments, in order, through BaseIpcClient.call to MainIpcServer.
 */
package huya.com.screenmaster.ipc.client;

import huya.com.screenmaster.ipc.server.stub.MainIpcServerStub;

/**
 * Used in the wallpaper process: calls the app process's MainIpcServer.
 */
public class RemoteIpcClient extends BaseIpcClient implements MainIpcServerStub {
    private static final RemoteIpcClient INSTANCE = new RemoteIpcClient();

    private RemoteIpcClient() {
        super(MainIpcServerStub.class);
    }

    public static RemoteIpcClient getInstance() {
        return INSTANCE;
    }

    @Override
    public Integer getPanoImageInitRotationX(Integer imgId) {
        // 0 matches the server's answer for a resource that isn't saved.
        return call(0, "getPanoImageInitRotationX", imgId);
    }

    @Override
    public Integer getPanoImageInitRotationY(Integer imgId) {
        return call(0, "getPanoImageInitRotationY", imgId);
    }

    @Override
    public Boolean getPreferenceBoolean(String preferenceName, String key) {
        return call(false, "getPreferenceBoolean", preferenceName, key);
    }

    @Override
    public Integer getPreferenceInt(String preferenceName, String key, Integer defValue) {
        // defValue goes both as the fallback and as the argument, so an unreachable server and a
        // missing key give the same value.
        return call(defValue, "getPreferenceInt", preferenceName, key, defValue);
    }

    @Override
    public String getPreferenceString(String preferenceName, String key) {
        return call("", "getPreferenceString", preferenceName, key);
    }
}
