package huya.com.screenmaster.home.bean;

import java.io.Serializable;

/**
 * The splash's online resource (splash_online.json): a video and a panorama with their preview
 * addresses, the days to show it ("yyyy-MM-dd" entries, comma-separated) and whether it is only
 * for a first start. SplashConfigManager copies one of the two into the config it serves.
 */
public class SplashConfigBean implements Serializable {

    private static final long serialVersionUID = -1453027655315546214L;
    private int id;
    private int panoId;
    private int videoType;
    private String showTime;
    private boolean requiredFirst;
    private String previewCoverImage;
    private String previewAddress;
    private String previewDownloadAddress;
    private String previewPanoCoverImage;
    private String previewPanoAddress;
    private String previewPanoDownloadAddress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPanoId() {
        return panoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public boolean isRequiredFirst() {
        return requiredFirst;
    }

    public void setRequiredFirst(boolean requiredFirst) {
        this.requiredFirst = requiredFirst;
    }

    public String getPreviewCoverImage() {
        return previewCoverImage;
    }

    public void setPreviewCoverImage(String previewCoverImage) {
        this.previewCoverImage = previewCoverImage;
    }

    public String getPreviewAddress() {
        return previewAddress;
    }

    public void setPreviewAddress(String previewAddress) {
        this.previewAddress = previewAddress;
    }

    public String getPreviewDownloadAddress() {
        return previewDownloadAddress;
    }

    public void setPreviewDownloadAddress(String previewDownloadAddress) {
        this.previewDownloadAddress = previewDownloadAddress;
    }

    public String getPreviewPanoCoverImage() {
        return previewPanoCoverImage;
    }

    public String getPreviewPanoAddress() {
        return previewPanoAddress;
    }

    public String getPreviewPanoDownloadAddress() {
        return previewPanoDownloadAddress;
    }
}
