package com.nordezo.tools.entity.speed;

/**
 * Where the phone is, so the server can pick a download address for the speed test.
 */
public class SpeedTestUrlRequest {
    private String province;
    private String city;
    private String baiduCode;

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setBaiduCode(String baiduCode) {
        this.baiduCode = baiduCode;
    }
}
