package com.nordezo.imp.ping.bean;

import java.util.List;

/**
 * Result of one ping run: the host's IP, one item per reply and the summary. Times are ms as text
 * ("0.045"), lossPacket is "0%".
 */
public class PingResBean {
    private String ip;
    //查询的是否为ip
    private boolean isIP;
    private List<PingItemBean> items;
    private String transmittedNum;
    private String receivedNum;
    private String lossPacket;
    private String time;
    private String minTime;
    private String avgTime;
    private String maxTime;
    private String mdev;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isIP() {
        return isIP;
    }

    public void setIP(boolean IP) {
        isIP = IP;
    }

    public List<PingItemBean> getItems() {
        return items;
    }

    public void setItems(List<PingItemBean> items) {
        this.items = items;
    }

    public void setTransmittedNum(String transmittedNum) {
        this.transmittedNum = transmittedNum;
    }

    public String getReceivedNum() {
        return receivedNum;
    }

    public void setReceivedNum(String receivedNum) {
        this.receivedNum = receivedNum;
    }

    public String getLossPacket() {
        return lossPacket;
    }

    public void setLossPacket(String lossPacket) {
        this.lossPacket = lossPacket;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMinTime() {
        return minTime;
    }

    public void setMinTime(String minTime) {
        this.minTime = minTime;
    }

    public void setAvgTime(String avgTime) {
        this.avgTime = avgTime;
    }

    public void setMaxTime(String maxTime) {
        this.maxTime = maxTime;
    }

    public String getMdev() {
        return mdev;
    }

    public void setMdev(String mdev) {
        this.mdev = mdev;
    }
}
