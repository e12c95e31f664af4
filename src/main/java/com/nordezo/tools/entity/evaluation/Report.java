/*
 * Models an evaluation report group as the server returns it: an int id, descriptive text fields
 * and the list of rounds. createTime, updateTime and imageUrl have getters only, and those getters
 * pass null through unchanged. inspectorphone has a setter only. id, the other text fields and
 * data have both.
 */
package com.nordezo.tools.entity.evaluation;

import java.util.ArrayList;
import java.util.List;

/**
 * One evaluation report group with its rounds (data). The getters of the fields that callers
 * test with isEmpty() return "" for null; data starts as an empty list.
 */
public class Report {
    private int id;
    private String reportName;
    private String username;
    private String phone;
    private String region;
    private String commName;
    private String specName;
    private String acreage;
    private String inspectorphone;
    private String createTime;
    private String updateTime;
    private String imageUrl;
    /**
     * setData can replace this starting list with any value, null included, and getData then
     * returns that value as is.
     */
    private List<ReportItem> data = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReportName() {
        // Example: for a report whose name was never set, this returns "", so
        // getReportName().isEmpty() is true and does not throw.
        return reportName == null ? "" : reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegion() {
        return region == null ? "" : region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCommName() {
        return commName == null ? "" : commName;
    }

    public void setCommName(String commName) {
        this.commName = commName;
    }

    public String getSpecName() {
        return specName == null ? "" : specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getAcreage() {
        return acreage == null ? "" : acreage;
    }

    public void setAcreage(String acreage) {
        this.acreage = acreage;
    }

    public void setInspectorphone(String inspectorphone) {
        this.inspectorphone = inspectorphone;
    }

    /**
     * Unlike the name and address getters above, this returns null as is, so check for null before
     * calling string methods on it.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<ReportItem> getData() {
        return data;
    }

    public void setData(List<ReportItem> data) {
        this.data = data;
    }
}
