package huya.com.libcommon.http.base.response;

/**
 * Envelope of a server answer, {code, message, data: {keyType, result}}, read before the result
 * is decrypted.
 */
public class OriginResponseModel {

    public String code;
    public String message;
    public ApiResponseResultModel data;

    public ApiResponseResultModel getData() {
        return data;
    }
}
