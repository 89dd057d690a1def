/*
 * Unchecked exception whose message is a code string, built from an int code by a one-entry
 * lookup.
 */
package huya.com.libcommon.http.exception;

public class UserNoPermissionException extends RuntimeException {
    public UserNoPermissionException(int errorCode){
        this(getApiExceptionMessage(errorCode));
    }

    public UserNoPermissionException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Only 405 maps to "405", and others give "9999"; ServerException maps 405 the same way, so
     * the same text can come from either class.
     */
    private static String getApiExceptionMessage(int code){
        String message = "9999";
        switch (code){
            case 405:
                message = "405";
                break;
            default:
                break;
        }
        return message;
    }
}
