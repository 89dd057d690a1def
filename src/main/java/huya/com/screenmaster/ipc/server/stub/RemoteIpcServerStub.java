/*
 * Declares the calls, none taking arguments, served at the ServerUri content URI: wallpaper
 * service state queries, touch and voice setting updates, video switching and voice focus
 * requests.
 */
package huya.com.screenmaster.ipc.server.stub;

import huya.com.screenmaster.ipc.annotation.ServerUri;

@ServerUri("content://huya.com.screenmaster.ipc.server.RemoteIpcServer")
public interface RemoteIpcServerStub {
    String switchVideo();

    Integer getRunningWallpaperType();

    String updateTouchSetting();

    String updateVoiceSetting();

    Boolean isFirstSetWall();

    Boolean requestVoiceFocus();

    Boolean isWallPaperServiceRunning();
}
