/*
 * Describes one floor plan: a numeric id, large and small image links, type, obs identifiers, name
 * and path, community, city, spec and area text, picture strings, and raw and formatted
 * timestamps. The getters for commName, planCity, specName, srcArea, pics, name and obsPlanName
 * turn a null field into an empty string, while every other getter returns the field as stored,
 * possibly null. Setters store values unchanged, so the null-to-empty rule lives only in those
 * seven getters.
 */
package com.nordezo.tools.entity.floorplan;

public class FloorPlanInfo {
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int id;
    private String maxImageUrl;
    private String miniImageUrl;
    private String type;
    private String obsUserId;
    private String obsPlanId;
    private String commName;
    private String planCity;
    private String specName;
    private String created;
    private String area;
    private String srcArea;
    private String modifiedTime;
    private String pics;
    private String formatCreated;
    private String smallPics;
    private String formatModifiedTime;
    private String name;
    private String obsPlanName;
    private String obsPlanPath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMaxImageUrl() {
        return maxImageUrl;
    }

    public void setMaxImageUrl(String maxImageUrl) {
        this.maxImageUrl = maxImageUrl;
    }

    public String getMiniImageUrl() {
        return miniImageUrl;
    }

    public void setMiniImageUrl(String miniImageUrl) {
        this.miniImageUrl = miniImageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getObsUserId() {
        return obsUserId;
    }

    public void setObsUserId(String obsUserId) {
        this.obsUserId = obsUserId;
    }

    public String getObsPlanId() {
        return obsPlanId;
    }

    public void setObsPlanId(String obsPlanId) {
        this.obsPlanId = obsPlanId;
    }

    /**
     * Returns "" instead of null, so callers can concatenate the result or call length on it
     * without a null check. For example, after setCommName(null) this yields "" while toString
     * prints commName='null'.
     */
    public String getCommName() {
        return commName == null ? "" : commName;
    }

    public void setCommName(String commName) {
        this.commName = commName;
    }

    /**
     * Same null-to-empty rule as getCommName.
     */
    public String getPlanCity() {
        return planCity == null ? "" : planCity;
    }

    public void setPlanCity(String planCity) {
        this.planCity = planCity;
    }

    /**
     * Same null-to-empty rule as getCommName.
     */
    public String getSpecName() {
        return specName == null ? "" : specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    /**
     * Unlike the name and location getters, this returns null when created was never set.
     */
    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * area has no null default, whereas getSrcArea below does, so an unset area comes back as
     * null.
     */
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Null becomes "", so callers cannot tell a null srcArea from an empty one.
     */
    public String getSrcArea() {
        return srcArea == null ? "" : srcArea;
    }

    public void setSrcArea(String srcArea) {
        this.srcArea = srcArea;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    /**
     * pics gets the empty-string default but smallPics does not, so code reading both must still
     * guard getSmallPics against null.
     */
    public String getPics() {
        return pics == null ? "" : pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getFormatCreated() {
        return formatCreated;
    }

    public void setFormatCreated(String formatCreated) {
        this.formatCreated = formatCreated;
    }

    public String getSmallPics() {
        return smallPics;
    }

    public void setSmallPics(String smallPics) {
        this.smallPics = smallPics;
    }

    public String getFormatModifiedTime() {
        return formatModifiedTime;
    }

    public void setFormatModifiedTime(String formatModifiedTime) {
        this.formatModifiedTime = formatModifiedTime;
    }

    /**
     * Applies the same null-to-empty rule as the other descriptive getters.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * obsPlanName is the only obs field with the empty-string default; getObsUserId, getObsPlanId
     * and getObsPlanPath can return null.
     */
    public String getObsPlanName() {
        return obsPlanName == null ? "" : obsPlanName;
    }

    public void setObsPlanName(String obsPlanName) {
        this.obsPlanName = obsPlanName;
    }

    public String getObsPlanPath() {
        return obsPlanPath;
    }

    public void setObsPlanPath(String obsPlanPath) {
        this.obsPlanPath = obsPlanPath;
    }

    /**
     * Reads the fields directly instead of going through the getters, so null values print as null
     * even where the getter would return an empty string.
     */
    @Override
    public String toString() {
        return "FloorPlanInfo{" +
                "id=" + id +
                ", maxImageUrl='" + maxImageUrl + '\'' +
                ", miniImageUrl='" + miniImageUrl + '\'' +
                ", type='" + type + '\'' +
                ", obsUserId='" + obsUserId + '\'' +
                ", obsPlanId='" + obsPlanId + '\'' +
                ", commName='" + commName + '\'' +
                ", planCity='" + planCity + '\'' +
                ", specName='" + specName + '\'' +
                ", created='" + created + '\'' +
                ", area='" + area + '\'' +
                ", srcArea='" + srcArea + '\'' +
                ", modifiedTime='" + modifiedTime + '\'' +
                ", pics='" + pics + '\'' +
                ", formatCreated='" + formatCreated + '\'' +
                ", smallPics='" + smallPics + '\'' +
                ", formatModifiedTime='" + formatModifiedTime + '\'' +
                ", name='" + name + '\'' +
                ", obsPlanName='" + obsPlanName + '\'' +
                ", obsPlanPath='" + obsPlanPath + '\'' +
                '}';
    }
}
