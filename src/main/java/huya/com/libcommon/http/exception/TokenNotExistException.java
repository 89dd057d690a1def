/*
 * Unchecked exception whose message is a code string, built from an int code by a one-entry
 * lookup.
 */
package huya.com.libcommon.http.exception;

public class TokenNotExistException extends RuntimeException {
    public TokenNotExistException(int errorCode){
        this(getApiExceptionMessage(errorCode));
    }

    public TokenNotExistException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 304 gives "304", while any other code, such as 500, gives "9999".
     */
    private static String getApiExceptionMessage(int code){
        String message = "9999";
        switch (code){
            case 304:
                message = "304";
                break;
            default:
                break;
        }
        return message;
    }
}
