/*
 * Search statistics upload in which the caller sets the searched name, result flag and entrance.
 * toMap copies these, together with three fixed fields, into a body map under keys of the same
 * names.
 */
package huya.com.screenmaster.search.service;

import huya.com.libcommon.http.base.request.BaseRequest;
import huya.com.screenmaster.search.util.SearchConstant;

import java.util.HashMap;
import java.util.Map;

public class UploadSearchRequest extends BaseRequest {
    /**
     * statType, objectType and platformType have no setters, so every upload sends these defaults;
     * platformType is SearchConstant.TYPE_SEARCH_BOX (1).
     */
    private int statType = 200;
    private int objectType = 100;
    private int platformType = SearchConstant.TYPE_SEARCH_BOX;
    private String objectName;
    private int resultFlag;
    private int searchEntrance;

    @Override
    public int getKeyType() {
        return 1;
    }
    public String getObjectName() {
        return objectName;
    }

    public void setResultFlag(int resultFlag) {
        this.resultFlag = resultFlag;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public int getResultFlag() {
        return resultFlag;
    }

    public void setSearchEntrance(int searchEntrance) {
        this.searchEntrance = searchEntrance;
    }

    public int getSearchEntrance() {
        return searchEntrance;
    }

    @Override
    public Map<String, Object> toMap() {
        // A fresh map is built on each call. objectName is put as is even when null, and
        // resultFlag and searchEntrance are 0 when never set.
        Map<String, Object> body = new HashMap<>();
        body.put("statType", statType);
        body.put("objectType", objectType);
        body.put("platformType", platformType);
        body.put("objectName", objectName);
        body.put("resultFlag", resultFlag);
        body.put("searchEntrance", searchEntrance);
        return body;
    }
}
