/*
 * Serializable response envelope of an integer code and an UpdateAppDataBean payload; checkUpdate
 * copies the code and sets data only when the code is 200 and the server sent data.
 */
package huya.com.screenmaster.setting.bean;

import java.io.Serializable;

public class UpdateBean implements Serializable {

    private static final long serialVersionUID = -5778714199218007465L;
    private int code;
    private UpdateAppDataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public UpdateAppDataBean getData() {
        return data;
    }

    public void setData(UpdateAppDataBean data) {
        this.data = data;
    }



}
