package huya.com.libcommon.http.api;

import com.google.gson.JsonParseException;

import huya.com.libcommon.http.exception.CommentFrequencyException;
import huya.com.libcommon.http.exception.ServerException;
import huya.com.libcommon.http.exception.TokenException;
import huya.com.libcommon.http.exception.TokenNotExistException;
import huya.com.libcommon.http.exception.UpdateFrequencyException;
import huya.com.libcommon.http.exception.UserExpiredException;
import huya.com.libcommon.http.exception.UserNoPermissionException;

import org.json.JSONException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns a request's failure into the code its subscribers switch on: 401 user expired, 1002
 * server error, 1003 unexpected answer code, 1004 no connection, 1005 unreadable answer, 1008 not
 * enough storage, 9999 anything else.
 */
public class ErrorCode {

    private static final int SERVER_ERROR = 1002;
    private static final int NETWORK_ERROR = 1004;
    private static final int PARSE_ERROR = 1005;
    public static final int NO_SPACE = 1008;
    private static final int UNKNOWN = 9999;

    public static int fromThrowable(Throwable e) {
        if (e instanceof ServerException || e instanceof UserExpiredException
                || e instanceof TokenException || e instanceof TokenNotExistException
                || e instanceof UserNoPermissionException || e instanceof CommentFrequencyException
                || e instanceof UpdateFrequencyException) {
            // These exceptions carry their code as the message, "9999" when it had no name.
            try {
                return Integer.parseInt(e.getMessage());
            } catch (NumberFormatException ignore) {
                return UNKNOWN;
            }
        }
        if (e instanceof HttpException) {
            return SERVER_ERROR;
        }
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return PARSE_ERROR;
        }
        if (e instanceof IOException) {
            String message = e.getMessage();
            // Writing a download to a full disk fails with ENOSPC.
            if (message != null && (message.contains("ENOSPC") || message.contains("No space left"))) {
                return NO_SPACE;
            }
            return NETWORK_ERROR;
        }
        return UNKNOWN;
    }
}
