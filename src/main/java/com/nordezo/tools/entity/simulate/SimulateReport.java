/*
 * Holds one simulation report: identity, name and creation time, location and contact details, the
 * floor plan used, a preview image and a list of HeatMapInfo coverage entries. Getters return
 * fields as stored, so unset strings and infos are null and id is zero.
 */
package com.nordezo.tools.entity.simulate;

import com.nordezo.tools.entity.heatmap.HeatMapInfo;

import java.util.List;

public class SimulateReport {
    /** id */
    private int id;
    /** 唯一ID */
    private String sign;
    /** 模拟报告名称 */
    private String reportName;
    /** 创建模拟报告的时间 */
    private String createDate;
    /** 楼栋/平面图所在城市 */
    private String planCity;
    /** 地区 */
    private String specName;
    /** 小区名称 */
    private String commName;
    /** 详细地址 */
    private String detailAddress;
    /** 来源区域 */
    private String area;
    /** 联系人 */
    private String contact;
    /** 电话 */
    private String phoneNum;
    /** 员工号 */
    private String workerNum;
    /** 员工号绑定的电话 */
    private String workerPhone;
    /** 模拟平面图名称 */
    private String obsPlanName;
    /** 模拟平面图ＵＲＬ */
    private String obsPlanPath;
    /** 基站平面图备注 */
    private String remarks;
    /** 预览图 */
    private String imgUrl;
    /** 模拟覆盖信息 */
    private List<HeatMapInfo> infos;

    /**
     * id is an int defaulting to 0 until set; sign is a separate string identifier.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    /**
     * The creation time is stored in createDate; the accessor pair is named createTime, and
     * toString prints it under createTime.
     */
    public String getCreateTime() {
        return createDate;
    }

    /**
     * Stores the value as given, with no format check on the time string.
     */
    public void setCreateTime(String createDate) {
        this.createDate = createDate;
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

    public String getCommName() {
        return commName;
    }

    public void setCommName(String commName) {
        this.commName = commName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * phoneNum and workerPhone are separate fields; setting one never updates the other.
     */
    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getWorkerNum() {
        return workerNum;
    }

    public void setWorkerNum(String workerNum) {
        this.workerNum = workerNum;
    }

    /**
     * Phone bound to the worker number, per its field comment; nothing here keeps it consistent
     * with workerNum.
     */
    public String getWorkerPhone() {
        return workerPhone;
    }

    public void setWorkerPhone(String workerPhone) {
        this.workerPhone = workerPhone;
    }

    public String getObsPlanName() {
        return obsPlanName;
    }

    public void setObsPlanName(String obsPlanName) {
        this.obsPlanName = obsPlanName;
    }

    /**
     * Path to the simulated floor plan; obsPlanName is its display name and is set independently.
     */
    public String getObsPlanPath() {
        return obsPlanPath;
    }

    public void setObsPlanPath(String obsPlanPath) {
        this.obsPlanPath = obsPlanPath;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Returns the same list object that setInfos stored, so changes made through either reference
     * affect this report.
     */
    public List<HeatMapInfo> getInfos() {
        return infos;
    }

    /**
     * Stores the list reference without copying; passing null leaves infos null, and toString then
     * prints it as null.
     */
    public void setInfos(List<HeatMapInfo> infos) {
        this.infos = infos;
    }

    @Override
    public String toString() {
        // Lists every field, using List.toString for infos, which in turn calls toString on each
        // HeatMapInfo.
        return "SimulateReport{" +
                "id=" + id +
                ", sign='" + sign + '\'' +
                ", reportName='" + reportName + '\'' +
                ", createTime='" + createDate + '\'' +
                ", planCity='" + planCity + '\'' +
                ", specName='" + specName + '\'' +
                ", commName='" + commName + '\'' +
                ", detailAddress='" + detailAddress + '\'' +
                ", area='" + area + '\'' +
                ", contact='" + contact + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", workerNum='" + workerNum + '\'' +
                ", workerPhone='" + workerPhone + '\'' +
                ", obsPlanName='" + obsPlanName + '\'' +
                ", obsPlanPath='" + obsPlanPath + '\'' +
                ", remarks='" + remarks + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", infos=" + infos +
                '}';
    }
}
