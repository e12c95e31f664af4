/*
 * Holds the results of one video playback test sample as strings: the source of the values, the
 * handset's IMEI and IMSI, DNS lookup time, server IP, time to first load, minimum, average and
 * maximum rate, and throughput. Setters store whatever they are given, null included. Most getters
 * hand back an empty string in place of null, so callers can display or join values without
 * checking.
 */
package com.nordezo.imp.videotest.bean;

public class VideoTestInfo {

    // 测试属性来源
    private String source;

    // 手机的IMEI
    private String IMEI;

    // 手机的IMSI
    private String IMSI;

    // dns解析耗时
    private String dnsPasTime;

    // 服务器的ip
    private String ip;

    // 首次加载视频耗时
    private String bufferTime;

    // 平均速率
    private String avgSpeed;

    // 最小速率
    private String minSpeed;

    // 最大速率
    private String maxSpeed;

    // 吞吐率
    private String throughputRate;

    /**
     * This getter alone returns the field as stored, so it yields null when no source was set.
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getIMEI() {
        // A null field comes back as an empty string here, but the stored value stays null, and
        // toString still shows it as null.
        return IMEI==null?"":IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getIMSI() {
        return IMSI==null?"":IMSI;
    }

    public void setIMSI(String IMSI) {
        this.IMSI = IMSI;
    }

    public String getDnsPasTime() {
        return dnsPasTime==null?"":dnsPasTime;
    }

    public void setDnsPasTime(String dnsPasTime) {
        this.dnsPasTime = dnsPasTime;
    }

    public String getIp() {
        return ip==null?"":ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getBufferTime() {
        return bufferTime==null?"":bufferTime;
    }

    public void setBufferTime(String bufferTime) {
        this.bufferTime = bufferTime;
    }

    public String getAvgSpeed() {
        return avgSpeed==null?"":avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public String getMinSpeed() {
        return minSpeed==null?"":minSpeed;
    }

    public void setMinSpeed(String minSpeed) {
        this.minSpeed = minSpeed;
    }

    public String getMaxSpeed() {
        return maxSpeed==null?"":maxSpeed;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public String getThroughputRate() {
        return throughputRate==null?"":throughputRate;
    }

    public void setThroughputRate(String throughputRate) {
        this.throughputRate = throughputRate;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so unset values appear as the
        // text null instead of an empty string.
        return "VideoTestInfo{" +
                "source='" + source + '\'' +
                ", IMEI='" + IMEI + '\'' +
                ", IMSI='" + IMSI + '\'' +
                ", dnsPasTime='" + dnsPasTime + '\'' +
                ", ip='" + ip + '\'' +
                ", bufferTime='" + bufferTime + '\'' +
                ", avgSpeed='" + avgSpeed + '\'' +
                ", minSpeed='" + minSpeed + '\'' +
                ", maxSpeed='" + maxSpeed + '\'' +
                ", throughputRate='" + throughputRate + '\'' +
                '}';
    }
}
