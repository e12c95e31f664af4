package com.nordezo.imp.ping.bean;

/**
 * One reply line of ping, e.g. "64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=0.045 ms". A bean
 * with nothing set stands for a lost ping.
 */
public class PingItemBean {
    private String bytes;
    private String ip;
    private String seq;
    private String ttl;
    //毫秒
    private String time;

    public void setBytes(String bytes) {
        this.bytes = bytes;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getTtl() {
        return ttl;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
