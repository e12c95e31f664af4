/*
 * Holds the results of one web page load test sample as strings: source, IMEI and IMSI, DNS lookup
 * time, server IP, total HTTP time, data size and throughput. Each getter maps a null field to an
 * empty string, while the setters store values unchanged, null included.
 */
package com.nordezo.imp.webtest.bean;

public class WebTestInfo {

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

    // http总耗时
    private String totalTime;

    // 测试数据的大小
    private String dataSize;

    // 吞吐率
    private String throughputRate;

    public String getSource() {
        // Unlike VideoTestInfo.getSource, this getter also turns null into an empty string.
        return source==null?"":source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getIMEI() {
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

    public String getTotalTime() {
        return totalTime==null?"":totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getDataSize() {
        // Size is kept as text with no unit attached, so any parsing or unit handling is up to the
        // caller.
        return dataSize==null?"":dataSize;
    }

    public void setDataSize(String dataSize) {
        this.dataSize = dataSize;
    }

    public String getThroughputRate() {
        return throughputRate==null?"":throughputRate;
    }

    public void setThroughputRate(String throughputRate) {
        this.throughputRate = throughputRate;
    }

    @Override
    public String toString() {
        // Uses the raw fields, so unset values print as null. dnsPasTime is written without the
        // quotes that the other string fields get.
        return "WebTestInfo{" +
                "source='" + source + '\'' +
                ", IMEI='" + IMEI + '\'' +
                ", IMSI='" + IMSI + '\'' +
                ", dnsPasTime=" + dnsPasTime +
                ", ip='" + ip + '\'' +
                ", totalTime='" + totalTime + '\'' +
                ", dataSize='" + dataSize + '\'' +
                ", throughputRate='" + throughputRate + '\'' +
                '}';
    }
}
