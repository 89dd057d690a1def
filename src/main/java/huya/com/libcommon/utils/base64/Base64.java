package huya.com.libcommon.utils.base64;

/**
 * Stands where the app uncovered its hidden key of type 0. That key is not restored here, so
 * decodeString never decodes; callers catch the exception and go without key 0 (the requests use
 * key type 1).
 */
public class Base64 {

    public static String decodeString(String encoded) {
        throw new UnsupportedOperationException("the hidden key of type 0 is not restored");
    }
}
