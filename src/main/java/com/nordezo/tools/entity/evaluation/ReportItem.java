/*
 * Holds one evaluation report entry: an id, creation time, image link, grade, average speed,
 * wifiLever text, counts of points and devices, a checked flag and a list of EvaluationPoint
 * entries. Every accessor reads or writes one field directly, with no validation or defaults, so
 * unset strings and the list stay null while the ints and the flag start at 0 and false.
 */
package com.nordezo.tools.entity.evaluation;

import java.util.List;

public class ReportItem {
    private int id;
    private String createTime;
    private String imgUrl;
    private String evalGrade;
    private String avgSpeed;
    private String wifiLever;
    /**
     * pointNum and deviceNum are stored independently of the reportspot list, and nothing here
     * keeps pointNum equal to that list's size.
     */
    private int pointNum;
    private int deviceNum;
    /**
     * A plain flag that affects no other field here.
     */
    private boolean checked;
    /**
     * Exposed through getPoints and setPoints rather than accessors named after the field.
     * setPoints stores the given list reference itself, so later changes to that list show through
     * getPoints.
     */
    private List<EvaluationPoint> reportspot;

    public String getWifiLever() {
        return wifiLever;
    }

    public void setWifiLever(String wifiLever) {
        this.wifiLever = wifiLever;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getEvalGrade() {
        return evalGrade;
    }

    public void setEvalGrade(String evalGrade) {
        this.evalGrade = evalGrade;
    }

    public int getPointNum() {
        return pointNum;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public List<EvaluationPoint> getPoints() {
        return reportspot;
    }

    public void setPoints(List<EvaluationPoint> reportspot) {
        this.reportspot = reportspot;
    }

    /**
     * Lists the fields in a different order from their declaration, with avgSpeed and wifiLever
     * after deviceNum, and prints the list under its field name reportspot.
     */
    @Override
    public String toString() {
        return "ReportItem{" +
                "id=" + id +
                ", createTime='" + createTime + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", evalGrade='" + evalGrade + '\'' +
                ", pointNum=" + pointNum +
                ", deviceNum=" + deviceNum +
                ", avgSpeed='" + avgSpeed + '\'' +
                ", wifiLever='" + wifiLever + '\'' +
                ", checked=" + checked +
                ", reportspot=" + reportspot +
                '}';
    }
}
