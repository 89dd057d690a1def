/*
 * Holds one search result item as a serializable bean. Each item carries an id, a title, a cover
 * image address, a height and width, a resource address and a zip resource address, a videoType
 * and a type code, each behind a plain getter and setter. SearchModelImpl reads getVideoType to
 * filter results on devices that cannot play live wallpaper.
 */
package huya.com.screenmaster.search.bean;

import java.io.Serializable;

public class SearchListDataBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -5815473137479845129L;
    private  int id;
    private  String title;
    private  String coverImage;
    private  int height;
    private  int width;
    private String resourceAddress;
    private int videoType;
    private int mType;
    private String resourceZipAddress;

    public String getCoverImage() {
        return coverImage;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getResourceAddress() {
        return resourceAddress;
    }

    public String getResourceZipAddress() {
        return resourceZipAddress;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The field is mType, but its getter and setter pair is named type, not mType.
     */
    public int getType() {
        return mType;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getWidth() {
        return width;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setResourceAddress(String resourceAddress) {
        this.resourceAddress = resourceAddress;
    }

    public void setResourceZipAddress(String resourceZipAddress) {
        this.resourceZipAddress = resourceZipAddress;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
