package huya.com.libcommon.player;

public interface ScreenMasterPlayerListener {

    public void onPrepared(ScreenMasterPlayer player);

    /**
     * i and i1 carry MediaPlayer's what and extra codes unchanged.
     */
    public void onInfo(ScreenMasterPlayer player, int i, int i1);

    public void onCompletion(ScreenMasterPlayer player);

    public void onError(ScreenMasterPlayer player, int i, int i1);

    /**
     * Fires once prepareAsync has begun, before onPrepared.
     */
    public void onPreparing(ScreenMasterPlayer player);

}
