// Stand-in for Baidu location's LocationClientOption: the settings the stand-in LocationClient uses.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    boolean needAddress;
    int scanSpan;

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setScanSpan(int millis) {
        scanSpan = millis;
    }

    // Android reports WGS84 coordinates; there is no direction, description or cache setting here.
    public void setCoorType(String type) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setWifiCacheTimeOut(int millis) {
    }
}
