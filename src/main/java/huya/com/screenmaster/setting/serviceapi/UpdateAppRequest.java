/*
 * Describes the update-check request, which sends no parameters: toMap returns a new empty map on
 * each call, and the key type is fixed at 1.
 */
package huya.com.screenmaster.setting.serviceapi;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateAppRequest extends BaseRequest {
    @Override
    public Map<String, Object> toMap() {
        return new HashMap<>();
    }

    @Override
    public int getKeyType() {
        return 1;
    }
}
