/*
 * Serializable row of the settings list. content comes from setting.json, and loadSettings later
 * sets showContent to the string resource whose name equals content.
 */
package huya.com.screenmaster.setting.bean;

import java.io.Serializable;

public class SettingDataBean implements Serializable {


    private static final long serialVersionUID = 221421306686826535L;
    private boolean showGrayOrNumber;
    /**
     * Used by loadSettings as a string resource name; when no resource has that name, showContent
     * stays null.
     */
    private String content;
    private int type;

    private String showContent;

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public boolean isShowGrayOrNumber() {
        return showGrayOrNumber;
    }

    public void setShowGrayOrNumber(boolean showGrayOrNumber) {
        this.showGrayOrNumber = showGrayOrNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
