/*
 * Unchecked exception for server error codes, where the int constructor runs the code through a
 * lookup and stores the resulting string as the message.
 */
package huya.com.libcommon.http.exception;

/**
 * 服务器错误码异常
 */
public class ServerException extends RuntimeException {
    public ServerException(int errorCode){
        this(getApiExceptionMessage(errorCode));
    }

    public ServerException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Eight listed codes (301, 400, 404, 405, 408, 409, 1002, 1003) map to their decimal text, and
     * every other code collapses to "9999", so ServerException(500) and ServerException(100) both
     * carry "9999".
     */
    private static String getApiExceptionMessage(int code){
        String message = "9999";
        switch (code){
            case 301:
                message = "301";
                break;
            case 400:
                message = "400";
                break;
            case 404:
                message = "404";
                break;
            case 405:
                message = "405";
                break;
            case 408:
                message = "408";
                break;
            case 409:
                message = "409";
                break;
            case 1002:
                message = "1002";
                break;
            case 1003:
                message = "1003";
                break;
            default:
                break;
        }
        return message;
    }
}
