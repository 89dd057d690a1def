/*
 * Plain holder of a key type and a result string, each with a getter and a setter.
 */
package huya.com.libcommon.http.base.response;

public class ApiResponseResultModel {

    private int keyType;
    private String result;

    public int getKeyType() {
        return keyType;
    }

    public String getResult() {
        return result;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public void setResult(String result) {
        this.result = result;
    }


}
