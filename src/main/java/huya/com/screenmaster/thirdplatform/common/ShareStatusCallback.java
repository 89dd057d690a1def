package huya.com.screenmaster.thirdplatform.common;

/**
 * 分享状态回调
 */
public interface ShareStatusCallback {
    /**
     * 分享开始
     * @param platform
     */
    void onShareStart(ThirdPlatform platform);

    /**
     * 分享结束
     * @param platform
     */
    void onShareDismiss(ThirdPlatform platform);

    /**
     * 分享错误
     * @param platform
     * @param code
     */
    void onShareError(ThirdPlatform platform, int code);

    /**
     * 分享成功
     * @param platform
     */
    void onShareSuccess(ThirdPlatform platform);

    /**
     * Called when the user backs out. QQ and QZone call it from the SDK's cancel callback.
     */
    void onShareCancel(ThirdPlatform platform);

}
