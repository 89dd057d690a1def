/*
 * Holds one attribute of a screen resource as plain fields with getters and setters and no other
 * logic. Attributes form a tree: children holds nested Attributes of the same type, and parentId
 * refers upward. PreviewDetailBean reads attributeName from each entry to build its report label.
 */
package huya.com.screenmaster.preview.bean;

import java.util.List;

public class Attributes  {
    private String attributeCode;//编码

    private String attributeIcon;//图标

    /**
     * The Integer fields are boxed and stay null when no value is set, unlike level, createTime
     * and lastUpdateTime, which default to 0.
     */
    private Integer attributeId;

    private String attributeName;

    private Integer attributeOrder;

    private String attributePath;

    private Integer baseTypeId;

    /**
     * Each child is itself an Attributes and may have children of its own; the field is null when
     * no list was set.
     */
    private List<Attributes> children;

    private long createTime;

    private long lastUpdateTime;

    private int level;

    private Integer parentId;

    public String getAttributeCode() {
        return attributeCode;
    }

    public String getAttributeIcon() {
        return attributeIcon;
    }

    public Integer getAttributeId() {
        return attributeId;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public Integer getAttributeOrder() {
        return attributeOrder;
    }

    public String getAttributePath() {
        return attributePath;
    }

    public Integer getBaseTypeId() {
        return baseTypeId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<Attributes> getChildren() {
        return children;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getLevel() {
        return level;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setAttributeCode(String attributeCode) {
        this.attributeCode = attributeCode;
    }

    public void setAttributeIcon(String attributeIcon) {
        this.attributeIcon = attributeIcon;
    }

    public void setAttributeId(Integer attributeId) {
        this.attributeId = attributeId;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public void setAttributeOrder(Integer attributeOrder) {
        this.attributeOrder = attributeOrder;
    }

    public void setAttributePath(String attributePath) {
        this.attributePath = attributePath;
    }

    public void setBaseTypeId(Integer baseTypeId) {
        this.baseTypeId = baseTypeId;
    }

    /**
     * Keeps the given reference, so later changes to the caller's list are seen here.
     */
    public void setChildren(List<Attributes> children) {
        this.children = children;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }
}
