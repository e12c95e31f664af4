/*
 * Groups the video samples from one test run with the Wi-Fi network's SSID and identifier and the
 * test time, all kept as strings.
 */
package com.nordezo.imp.videotest.bean;

import java.util.List;

public class VideoTestResult {

    // ssid名字
    private String ssid;

    // wifi唯一标示
    private String uuid;

    // 测试时间
    private String dateAndTiem;

    // 测试结果
    private List<VideoTestInfo> infos;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDateAndTiem() {
        return dateAndTiem;
    }

    public void setDateAndTiem(String dateAndTiem) {
        this.dateAndTiem = dateAndTiem;
    }

    /**
     * Returns the stored list itself, so it is null before setInfos and edits made through it
     * change this result.
     */
    public List<VideoTestInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<VideoTestInfo> infos) {
        this.infos = infos;
    }

    @Override
    public String toString() {
        // infos is printed through List.toString, which calls each sample's toString in list
        // order.
        return "VideoTestResult{" +
                "ssid='" + ssid + '\'' +
                ", uuid='" + uuid + '\'' +
                ", dateAndTiem='" + dateAndTiem + '\'' +
                ", infos=" + infos +
                '}';
    }
}
