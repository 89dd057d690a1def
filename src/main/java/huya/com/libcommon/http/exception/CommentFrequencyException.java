/*
 * Unchecked exception whose message is a code string, built from an int code through a fixed
 * lookup.
 */
package huya.com.libcommon.http.exception;

public class CommentFrequencyException extends RuntimeException {
    public CommentFrequencyException(int errorCode){
        this(getApiExceptionMessage(errorCode));
    }

    public CommentFrequencyException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Only 409 keeps its own text, while any other code, such as 429, falls to the default "9999".
     */
    private static String getApiExceptionMessage(int code){
        String message = "9999";
        switch (code){
            case 409:
                message = "409";
                break;
            default:
                break;
        }
        return message;
    }
}
