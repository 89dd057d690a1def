/*
 * Negative error codes passed to onShareError when a share cannot start or fails.
 */
package huya.com.screenmaster.thirdplatform.common;

/**
 * 分享错误定义
 */


public class ShareErroCode {
    public static final int ERROR_UNKNOWN = -10000;
    public static final int ERROR_NOT_INSTALLED = -10001;
    public static final int ERROR_SHARE_FAILED = -10002;
}
