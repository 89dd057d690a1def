/*
 * Callbacks a ScreenMasterPlayer sends to its owner about preparation, info, completion and
 * errors, each passing the player that raised it.
 */
package huya.com.libcommon.player;

public interface ScreenMasterPlayerListener {

    public void onPrepared(ScreenMasterPlayer player);

    /**
     * what and extra carry MediaPlayer's codes unchanged.
     */
    public void onInfo(ScreenMasterPlayer player, int what, int extra);

    public void onCompletion(ScreenMasterPlayer player);

    public void onError(ScreenMasterPlayer player, int what, int extra);

    /**
     * Called once asynchronous preparation has been started, before onPrepared.
     */
    public void onPreparing(ScreenMasterPlayer player);

}
