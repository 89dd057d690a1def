/*
 * Serializable pair of integer codes, an error type and an operator type, with plain accessors;
 * both read 0 until set.
 */
package huya.com.screenmaster.setting.bean;

import java.io.Serializable;

public class SettingErrorBean implements Serializable {

    private static final long serialVersionUID = 6815669876266590709L;
    private int errorType;
    private int operatorType;

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public int getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }
}
