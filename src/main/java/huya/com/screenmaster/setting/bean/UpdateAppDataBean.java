/*
 * Serializable description of an available app update: download URL, MD5, version numbers, change
 * notes and names. checkUpdate does not pass the server's parsed copy through; it builds a new
 * instance and rewrites the two name fields on the way.
 */
package huya.com.screenmaster.setting.bean;

import java.io.Serializable;

public class UpdateAppDataBean implements Serializable {

    private static final long serialVersionUID = 8615166782847829717L;
    /**
     * In objects built by checkUpdate this is the file name cut from apkUrl, e.g. "app.apk" for
     * ".../dl/app.apk"; in the parsed server response it holds the server's name.
     */
    private String apkName;
    private String md5;
    private int lowestVersion;
    private int specialVersion;
    private int version;
    private String updateContent;
    /**
     * Set by checkUpdate from the server's apkName.
     */
    private String apkTitle;
    private String apkUrl;

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getLowestVersion() {
        return lowestVersion;
    }

    public void setLowestVersion(int lowestVersion) {
        this.lowestVersion = lowestVersion;
    }

    public int getSpecialVersion() {
        return specialVersion;
    }

    public void setSpecialVersion(int specialVersion) {
        this.specialVersion = specialVersion;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getApkTitle() {
        return apkTitle;
    }

    public void setApkTitle(String apkTitle) {
        this.apkTitle = apkTitle;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }
}
