/*
 * Holds a heat map result: wifiMap and reliableRate as text, an image name and path, an int
 * simulateTag and a list of WifiDevice entries. Fields are set and read directly with no defaults,
 * so simulateTag is 0 and the strings and the list are null until set.
 */
package com.nordezo.tools.entity.heatmap;

import com.nordezo.tools.entity.device.WifiDevice;

import java.util.List;

public class HeatMapInfo {

    private String wifiMap;
    /**
     * Stored as a String, so any numeric use needs parsing by the caller; nothing here checks its
     * format.
     */
    private String reliableRate;
    private String imgName;
    private String imgPath;
    /**
     * A plain int with no named constants or range check here, so any value the setter receives is
     * kept.
     */
    private int simulateTag;
    private List<WifiDevice> devices;

    public String getWifiMap() {
        return wifiMap;
    }

    public void setWifiMap(String wifiMap) {
        this.wifiMap = wifiMap;
    }

    public String getReliableRate() {
        return reliableRate;
    }

    public void setReliableRate(String reliableRate) {
        this.reliableRate = reliableRate;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getSimulateTag() {
        return simulateTag;
    }

    public void setSimulateTag(int simulateTag) {
        this.simulateTag = simulateTag;
    }

    public List<WifiDevice> getDevices() {
        return devices;
    }

    /**
     * Stores the caller's list reference, so changes made to that list after the call are visible
     * through getDevices.
     */
    public void setDevices(List<WifiDevice> devices) {
        this.devices = devices;
    }

    @Override
    public String toString() {
        return "HeatMapInfo{" +
                "wifiMap='" + wifiMap + '\'' +
                ", reliableRate='" + reliableRate + '\'' +
                ", imgName='" + imgName + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", simulateTag=" + simulateTag +
                ", devices=" + devices +
                '}';
    }
}
