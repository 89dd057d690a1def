/*
 * Unchecked exception carrying a code string as its message, built from an int code by a one-entry
 * lookup.
 */
package huya.com.libcommon.http.exception;

/**
 * token无效
 */
public class TokenException extends RuntimeException {
    public TokenException(int errorCode){
        this(getApiExceptionMessage(errorCode));
    }

    public TokenException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 305 gives "305", and every other code gives "9999".
     */
    private static String getApiExceptionMessage(int code){
        String message = "9999";
        switch (code){
            case 305:
                message = "305";
                break;
            default:
                break;
        }
        return message;
    }
}
