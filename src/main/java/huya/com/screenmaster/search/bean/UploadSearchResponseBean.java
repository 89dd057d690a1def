/*
 * Serializable response to a search upload, holding an integer code and an UploadSearchResultBean
 * payload; the presenter receives it but ignores it.
 */
package huya.com.screenmaster.search.bean;

import java.io.Serializable;

public class UploadSearchResponseBean implements Serializable{
    private int code;
    UploadSearchResultBean data;

    public int getCode() {
        return code;
    }

    public UploadSearchResultBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(UploadSearchResultBean data) {
        this.data = data;
    }
}
