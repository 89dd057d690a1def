/*
 * Unchecked exception whose message is a code string, built from an int code by a one-entry
 * lookup.
 */
package huya.com.libcommon.http.exception;

public class UserExpiredException extends RuntimeException {
    public UserExpiredException(int errorCode){
        this(getApiExceptionMessage(errorCode));
    }

    public UserExpiredException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 401 gives "401", and every other code gives "9999".
     */
    private static String getApiExceptionMessage(int code){
        String message = "9999";
        switch (code){
            case 401:
                message = "401";
                break;
            default:
                break;
        }
        return message;
    }
}
