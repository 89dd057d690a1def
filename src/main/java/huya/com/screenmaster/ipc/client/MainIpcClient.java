/*
 * Gives the app's process typed calls into the wallpaper process: each method sends its own name
 * through BaseIpcClient.call and returns the fallback it passes when the provider can't be reached
 * or answers null.
 */
package huya.com.screenmaster.ipc.client;

import huya.com.screenmaster.ipc.server.stub.RemoteIpcServerStub;

/**
 * Used in the app's process: calls the wallpaper process's RemoteIpcServer.
 */
public class MainIpcClient extends BaseIpcClient implements RemoteIpcServerStub {
    private static final MainIpcClient INSTANCE = new MainIpcClient();

    private MainIpcClient() {
        super(RemoteIpcServerStub.class);
    }

    public static MainIpcClient getInstance() {
        return INSTANCE;
    }

    @Override
    public String switchVideo() {
        return call("", "switchVideo");
    }

    @Override
    public Integer getRunningWallpaperType() {
        // -1 is also what the server answers without a running service, so callers see both cases
        // alike.
        return call(-1, "getRunningWallpaperType");
    }

    @Override
    public String updateTouchSetting() {
        // The server always answers null here, so the result is null whether or not the call got
        // through.
        return call(null, "updateTouchSetting");
    }

    @Override
    public String updateVoiceSetting() {
        return call(null, "updateVoiceSetting");
    }

    @Override
    public Boolean isFirstSetWall() {
        return call(false, "isFirstSetWall");
    }

    @Override
    public Boolean requestVoiceFocus() {
        return call(false, "requestVoiceFocus");
    }

    @Override
    public Boolean isWallPaperServiceRunning() {
        return call(false, "isWallPaperServiceRunning");
    }
}
