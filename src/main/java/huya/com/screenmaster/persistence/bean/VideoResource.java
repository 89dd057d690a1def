/*
 * Holds one video entry both as an ORMLite row in the video_resource table and as a Serializable
 * object. In the database it is keyed by id, but in memory it is compared by video path alone.
 * createLocalVideoResource builds an entry for a local file with only the path, the type and an id
 * of -1 set. getReportAttr turns the JSON attributes column into a comma-separated list of names.
 */
package huya.com.screenmaster.persistence.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import huya.com.screenmaster.preview.bean.Attributes;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "video_resource")
public class VideoResource implements Serializable {

    /**
     * Keeping this value fixed lets serialized copies stay readable across compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    @DatabaseField
    private String title;

    @DatabaseField
    private String previewUrl;

    @DatabaseField
    private String downloadUrl;

    @DatabaseField
    private String coverImage;

    @DatabaseField
    private String briefDesc;

    /**
     * Primary key of the table, which ORMLite uses for lookups and updates by id; equals and
     * hashCode ignore it.
     */
    @DatabaseField(id = true)
    private Integer id;

    @DatabaseField
    private double size;

    @DatabaseField
    private int videoTime;

    @DatabaseField
    private int resourceType;

    @DatabaseField
    private int volume;

    @DatabaseField
    private int panoRotationX;

    @DatabaseField
    private int panoRotationY;

    /**
     * Defaults to empty rather than null, and equals and hashCode both treat a null path as empty
     * too.
     */
    @DatabaseField
    private String videoPath = "";

    /**
     * 详细属性标签，json格式
     */
    @DatabaseField
    private String attributes;

    public static VideoResource createLocalVideoResource(String path, int resourceType) {
        VideoResource vd = new VideoResource();
        vd.setVideoPath(path);
        // Every entry made here gets the same id -1, so local entries cannot be told apart by id
        // and depend on path equality instead.
        vd.setId(-1);
        vd.setResourceType(resourceType);
        return vd;
    }

    /**
     * Identity is the video path alone. Id, title and the other fields are ignored, which matches
     * hashCode; as there, a null path counts as "".
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof VideoResource) {
            VideoResource resource = (VideoResource) o;
            String path = resource.getVideoPath() == null ? "" : resource.getVideoPath();
            return path.equals(getVideoPath() == null ? "" : getVideoPath());
        }
        return false;
    }

    public String getAttributes() {
        return attributes;
    }

    public String getBriefDesc() {
        return briefDesc;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public Integer getId() {
        return id;
    }

    public int getPanoRotationX() {
        return panoRotationX;
    }

    public int getPanoRotationY() {
        return panoRotationY;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getReportAttr() {
        // Parses attributes as a JSON array of Attributes and joins their names with commas in
        // list order, so entries named A and B give "A,B". A null column makes Gson return null,
        // and malformed JSON is caught and printed; both cases yield "".
        Gson gson = new Gson();
        List<Attributes> attrList = null;
        try {
            attrList = gson.fromJson(attributes, new TypeToken<List<Attributes>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder("");
        if (attrList != null) {
            // isFirst puts a comma before every name except the first, so the result has no
            // leading or trailing separator.
            boolean isFirst = true;
            for (Attributes attr : attrList) {
                if (!isFirst) {
                    sb.append(",");
                }
                isFirst = false;
                sb.append(attr.getAttributeName());
            }
        }
        return sb.toString();
    }

    public int getResourceType() {
        return resourceType;
    }

    public double getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public int getVolume() {
        return volume;
    }

    @Override
    public int hashCode() {
        // Replacing a null path here writes to the field, so hashing also normalizes the stored
        // path; the hash is the path's own hash, consistent with equals.
        if (videoPath == null) {
            videoPath = "";
        }
        return videoPath.hashCode();
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public void setBriefDesc(String briefDesc) {
        this.briefDesc = briefDesc;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPanoRotationX(int panoRotationX) {
        this.panoRotationX = panoRotationX;
    }

    public void setPanoRotationY(int panoRotationY) {
        this.panoRotationY = panoRotationY;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

}
