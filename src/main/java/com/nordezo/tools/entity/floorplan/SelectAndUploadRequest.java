/*
 * Carries a floor plan selection: obsPlanId and type, the descriptive fields commName, planCity,
 * specName and srcArea that FloorPlanInfo also has, and a phone string. Every accessor passes
 * values through unchanged, so unlike FloorPlanInfo no getter here maps null to an empty string. A
 * caller that copies from the FloorPlanInfo getters will therefore store "" wherever those fields
 * were null.
 */
package com.nordezo.tools.entity.floorplan;

public class SelectAndUploadRequest {
    private String obsPlanId;
    private String type;
    private String commName;
    private String planCity;
    private String specName;
    private String srcArea;
    /**
     * The only field with no counterpart in FloorPlanInfo.
     */
    private String phone;

    public String getObsPlanId() {
        return obsPlanId;
    }

    public void setObsPlanId(String obsPlanId) {
        this.obsPlanId = obsPlanId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCommName() {
        return commName;
    }

    public void setCommName(String commName) {
        this.commName = commName;
    }

    public String getPlanCity() {
        return planCity;
    }

    public void setPlanCity(String planCity) {
        this.planCity = planCity;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getSrcArea() {
        return srcArea;
    }

    public void setSrcArea(String srcArea) {
        this.srcArea = srcArea;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Prints every field, phone included, so any log of this object shows the phone value in full.
     */
    @Override
    public String toString() {
        return "SelectAndUploadRequest{" +
                "obsPlanId='" + obsPlanId + '\'' +
                ", type='" + type + '\'' +
                ", commName='" + commName + '\'' +
                ", planCity='" + planCity + '\'' +
                ", specName='" + specName + '\'' +
                ", srcArea='" + srcArea + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
