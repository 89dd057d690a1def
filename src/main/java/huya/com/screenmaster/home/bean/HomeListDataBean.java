package huya.com.screenmaster.home.bean;

import java.io.Serializable;

/**
 * One wallpaper of the home grid, as the list service sends it.
 */
public class HomeListDataBean implements Serializable {

    private static final long serialVersionUID = 3260468406218385527L;
    private int id;
    private String coverImage;
    private int height;
    private int width;
    private String resourceAddress;
    private String resourceZipAddress;
    /**
     * 1 is a video, 2 a panorama.
     */
    private int videoType;
    /**
     * The grid's view type, exposed as getType.
     */
    private int mType;

    public int getId() {
        return id;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getResourceAddress() {
        return resourceAddress;
    }

    public String getResourceZipAddress() {
        return resourceZipAddress;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getType() {
        return mType;
    }
}
