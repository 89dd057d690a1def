/*
 * Describes a request with key type 1 and no parameters; toMap builds a new empty map on every
 * call.
 */
package huya.com.screenmaster.preview.service;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class PreviewDetailRequest extends BaseRequest {

    @Override
    public int getKeyType() {
        return 1;
    }

    @Override
    public Map<String, Object> toMap() {
        return new HashMap<>();
    }

}
