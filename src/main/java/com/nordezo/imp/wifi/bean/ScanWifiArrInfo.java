/*
 * Groups a list of scanned Wi‑Fi entries under one ssid and makes the whole group Parcelable. The
 * list is written as a typed list, so each element goes through ScanWifiInfo's own writeToParcel,
 * and it is read back through ScanWifiInfo.CREATOR.
 */
package com.nordezo.imp.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @Filename: ScanWifiArrInfo.java 扫描wifi的集合包
 * @Description:
 */
public class ScanWifiArrInfo implements Parcelable {
    //wifi名称
    private String ssid;

    private List<ScanWifiInfo> infos;

    public List<ScanWifiInfo> getScanWifiInfos() {
        // Returns the stored list itself, so changes made by the caller are visible in this
        // object.
        return infos;
    }

    public void setScanWifiInfos(List<ScanWifiInfo> scanWifiInfos) {
        this.infos = scanWifiInfos;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ssid);
        // A null list is written as a marker and read back as null, not as an empty list.
        dest.writeTypedList(this.infos);
    }

    public ScanWifiArrInfo() {
    }

    protected ScanWifiArrInfo(Parcel in) {
        this.ssid = in.readString();
        // Must follow the ssid string, matching the write order above.
        this.infos = in.createTypedArrayList(ScanWifiInfo.CREATOR);
    }

    public static final Parcelable.Creator<ScanWifiArrInfo> CREATOR = new Parcelable.Creator<ScanWifiArrInfo>() {
        @Override
        public ScanWifiArrInfo createFromParcel(Parcel source) {
            return new ScanWifiArrInfo(source);
        }

        @Override
        public ScanWifiArrInfo[] newArray(int size) {
            return new ScanWifiArrInfo[size];
        }
    };

    @Override
    public String toString() {
        // Each element prints through ScanWifiInfo.toString via the list's own toString.
        return "ScanWifiArrInfo{" +
                "ssid='" + ssid + '\'' +
                ", scanWifiInfos=" + infos +
                '}';
    }
}
