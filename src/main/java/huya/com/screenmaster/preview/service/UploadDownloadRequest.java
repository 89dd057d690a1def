package huya.com.screenmaster.preview.service;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Download-stat report for one resource: its id (oid) is the only field of the encrypted body.
 */
public class UploadDownloadRequest extends BaseRequest {

    private int oid;

    @Override
    public int getKeyType() {
        return 1;
    }

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> body = new HashMap<>();
        body.put("oid", oid);
        return body;
    }
}
