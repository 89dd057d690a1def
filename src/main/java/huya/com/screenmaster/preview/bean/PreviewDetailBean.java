/*
 * Carries the detail of one previewable resource: title, description, addresses, size, start
 * coordinates and its attribute list. The preview fragment reads coordinateX and coordinateY as
 * the panorama start rotation and getReportAttr as the analytics label. Every other member is
 * plain storage. Because it is Serializable, it can be passed as one object through a Bundle or
 * Intent.
 */
package huya.com.screenmaster.preview.bean;

import java.io.Serializable;
import java.util.List;

public class PreviewDetailBean  implements Serializable{

    /**
     * A fixed id keeps serialized copies readable as long as the field layout stays compatible.
     */
    private static final long serialVersionUID = 7222494878920590230L;

     /**
      * The fields have no access modifier, so code in this package can read and set them directly,
      * bypassing the setters.
      */
     String briefDesc;
     int coordinateX;
     int coordinateY;
     String coverImage;
     int id;
     String resourceAddress;
     long resourceSize;
     int resourceSound;
     int resourceTime;
     String resourceZipAddress;
     List<Attributes> screenResourcesAttr;
     String title;
     int videoType;

    public String getBriefDesc() {
        return briefDesc;
    }

    public int getCoordinateX() {
        return coordinateX;
    }

    public int getCoordinateY() {
        return coordinateY;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public int getId() {
        return id;
    }

    /**
     * Joins the attribute names with commas and no spaces, in list order, so names "A", "B", "C"
     * give "A,B,C". A null or empty list gives "", and a null name is appended as the text "null".
     * The flag puts a comma before every name except the first.
     */
    public String getReportAttr() {
        StringBuilder attr = new StringBuilder("");
        if(screenResourcesAttr != null) {
            boolean isFirst = true;
            for(Attributes attributes : screenResourcesAttr) {
                if(!isFirst) {
                    attr.append(",");
                }
                isFirst = false;
                attr.append(attributes.getAttributeName());
            }
        }
        return attr.toString();
    }

    public String getResourceAddress() {
        return resourceAddress;
    }

    public long getResourceSize() {
        return resourceSize;
    }

    public int getResourceSound() {
        return resourceSound;
    }

    public int getResourceTime() {
        return resourceTime;
    }

    public String getResourceZipAddress() {
        return resourceZipAddress;
    }

    /**
     * Returns the stored list itself, just as the setter stores the caller's list without copying.
     */
    public List<Attributes> getScreenResourcesAttr ()
    {
        return screenResourcesAttr;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setBriefDesc ( String briefDesc )
    {
        this.briefDesc = briefDesc;
    }

    public void setCoordinateX ( int coordinateX )
    {
        this.coordinateX = coordinateX;
    }

    public void setCoordinateY ( int coordinateY )
    {
        this.coordinateY = coordinateY;
    }

    public void setCoverImage ( String coverImage )
    {
        this.coverImage = coverImage;
    }

    public void setId ( int id )
    {
        this.id = id;
    }

    public void setResourceAddress ( String resourceAddress )
    {
        this.resourceAddress = resourceAddress;
    }

    public void setResourceSize(long resourceSize) {
        this.resourceSize = resourceSize;
    }

    public void setResourceSound ( int resourceSound )
    {
        this.resourceSound = resourceSound;
    }

    public void setResourceTime ( int resourceTime )
    {
        this.resourceTime = resourceTime;
    }

    public void setResourceZipAddress ( String resourceZipAddress )
    {
        this.resourceZipAddress = resourceZipAddress;
    }

    public void setScreenResourcesAttr ( List<Attributes> screenResourcesAttr )
    {
        this.screenResourcesAttr = screenResourcesAttr;
    }

    public void setTitle ( String title )
    {
        this.title = title;
    }

    public void setVideoType ( int videoType )
    {
        this.videoType = videoType;
    }
}
