/*
 * Holds the details of the currently connected Wi‑Fi network (names, signal strength, link speed,
 * frequency, producer) and makes them Parcelable so they can be passed inside a Bundle or Intent.
 * Plain getters and setters fill and read the fields. writeToParcel and the protected Parcel
 * constructor form a pair: the constructor reads back exactly the sequence of values that
 * writeToParcel wrote. CREATOR is the entry point Android uses to rebuild instances from a Parcel.
 */
package com.nordezo.imp.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Filename: ConnectedWifiInfo.java 已连接wifi的信息
 * @Description:
 */
public class ConnectedWifiInfo implements Parcelable {
    //wifi名称
    private String SSID;
    //wifi的BSSID
    private String BSSID;
    //wifi的生产商
    private String producer;
    //wifi的信号强度
    private int RSSI;
    //wifi的链接速度
    private int linkSpeed;
    //wifi的频率
    private int frequency;

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public String getBSSID() {
        return BSSID;
    }

    public void setBSSID(String BSSID) {
        this.BSSID = BSSID;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public int getRSSI() {
        return RSSI;
    }

    public void setRSSI(int RSSI) {
        this.RSSI = RSSI;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, only strings and ints.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is three strings, then three ints; the Parcel constructor below must read them in
        // this same order, or the values land in the wrong fields.
        dest.writeString(this.SSID);
        dest.writeString(this.BSSID);
        dest.writeString(this.producer);
        dest.writeInt(this.RSSI);
        dest.writeInt(this.linkSpeed);
        dest.writeInt(this.frequency);
    }

    public ConnectedWifiInfo() {
    }

    /**
     * Mirrors writeToParcel exactly; adding a field means adding it at the same position in both
     * places.
     */
    protected ConnectedWifiInfo(Parcel in) {
        this.SSID = in.readString();
        this.BSSID = in.readString();
        this.producer = in.readString();
        this.RSSI = in.readInt();
        this.linkSpeed = in.readInt();
        this.frequency = in.readInt();
    }

    /**
     * Android finds this static field by name to unparcel the class, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<ConnectedWifiInfo> CREATOR = new Parcelable.Creator<ConnectedWifiInfo>() {
        @Override
        public ConnectedWifiInfo createFromParcel(Parcel source) {
            return new ConnectedWifiInfo(source);
        }

        @Override
        public ConnectedWifiInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework fills itself.
            return new ConnectedWifiInfo[size];
        }
    };

    @Override
    public String toString() {
        // Strings print as 'null' when unset, and ints print as 0.
        return "ConnectedWifiInfo{" +
                "SSID='" + SSID + '\'' +
                ", BSSID='" + BSSID + '\'' +
                ", producer='" + producer + '\'' +
                ", RSSI=" + RSSI +
                ", linkSpeed=" + linkSpeed +
                ", frequency=" + frequency +
                '}';
    }
}
