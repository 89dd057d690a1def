/*
 * Unchecked exception carrying a code string as its message, derived from an int code by a
 * one-entry lookup.
 */
package huya.com.libcommon.http.exception;

/**
 * 用户更新频繁
 */
public class UpdateFrequencyException extends RuntimeException {
    public UpdateFrequencyException(int errorCode){
        this(getApiExceptionMessage(errorCode));
    }

    public UpdateFrequencyException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Only 604 keeps its own text, and any other code, for example 600, becomes "9999".
     */
    private static String getApiExceptionMessage(int code){
        String message = "9999";
        switch (code){
            case 604:
                message = "604";
                break;
            default:
                break;
        }
        return message;
    }
}
