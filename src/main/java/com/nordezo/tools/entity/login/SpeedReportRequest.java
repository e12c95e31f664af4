package com.nordezo.tools.entity.login;

/**
 * One finished bandwidth test sent to the server; the speeds are display strings such as
 * "12.34Mb/s".
 */
public class SpeedReportRequest {
    private String ssid;
    private String maxSpeed;
    private String minSpeed;
    private String avgSpeed;
    private String cesuTime;
    private String macAddress;

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMinSpeed(String minSpeed) {
        this.minSpeed = minSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setCesuTime(String cesuTime) {
        this.cesuTime = cesuTime;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
