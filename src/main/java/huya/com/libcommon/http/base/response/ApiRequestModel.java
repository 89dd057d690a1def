/*
 * Holds the key type and body text that the request converter serializes with Gson as the outgoing
 * JSON.
 */
package huya.com.libcommon.http.base.response;

public class ApiRequestModel {
    public int keyType;
    public String body;

    public String getBody() {
        return body;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }





}
