/*
 * Holds the settings for one APK download: source address, destination file name, notification
 * title and description, network and roaming limits, media scanning and visibility in the
 * downloads screen. UpdateDownloadManager reads these getters when it builds its system download
 * request. UpdateManager uses the stored context for messages and status queries. The constructor
 * is package-private, so instances are made within this package, as UpdateConfig$Builder does.
 */
package huya.com.screenmaster.setting.update;

import android.content.Context;

public class UpdateConfig {
    /**
     * Package-private so the builder and the download classes in this package can reach it.
     */
    Context     context;
    private String  title;
    private String  description;
    private String  url;
    private String  checksum;
    private boolean forceUpdate;
    private String  fileName;
    /**
     * Defaults to true, so the download shows in the system downloads list unless it is turned
     * off.
     */
    private boolean visibleInDownloadsUi = true;// 下载管理界面是否可见
    /**
     * This field and the three below are package-private; the builder writes the network, roaming
     * and scanning ones without going through setters.
     */
    int  iconResId;
    /**
     * -1 has every bit set, the same value DownloadManager.Request uses by default to allow every
     * network type.
     */
    int  allowedNetworkTypes = -1;    // 允许使用的网络
    boolean allowedOverRoaming;  // 允许漫游是否可下载
    boolean allowScanning;  //是否允许多媒体扫描仪扫描下载的文件

    /**
     * Stores the context exactly as given; the builder passes the application context.
     */
    UpdateConfig(Context context) {
        this.context = context;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVisibleInDownloadsUi(boolean visibleInDownloadsUi) {
        this.visibleInDownloadsUi = visibleInDownloadsUi;
    }

    public String getDescription() {
        return description;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setAllowScanning(boolean allowScanning) {
        this.allowScanning = allowScanning;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAllowedOverRoaming(boolean allowedOverRoaming) {
        this.allowedOverRoaming = allowedOverRoaming;
    }

    public String getUrl() {
        return url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isVisibleInDownloadsUi() {
        return visibleInDownloadsUi;
    }

    public int getIconResId() {
        return iconResId;
    }

    public boolean isAllowScanning() {
        return allowScanning;
    }

    public boolean isAllowedOverRoaming() {
        return allowedOverRoaming;
    }

    public Context getContext() {
        return context;
    }

    public int getAllowedNetworkTypes() {
        return allowedNetworkTypes;
    }
}
