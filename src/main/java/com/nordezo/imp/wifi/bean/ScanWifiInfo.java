/*
 * Describes one access point found by a Wi‑Fi scan: identifiers, signal level, frequency and
 * channel data, security strings and producer. It is Parcelable, and ScanWifiArrInfo uses its
 * CREATOR to rebuild lists of these entries. writeToParcel mixes strings and ints in a fixed
 * order, and the protected constructor must read the same types in the same order. Int fields left
 * unset stay 0, and string fields stay null.
 */
package com.nordezo.imp.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Filename: ScanWifiInfo.java
 * @Description: 扫描到的wifi的信息
 */
public class ScanWifiInfo implements Parcelable {
    //wifi的ID
    private String uuid;
    //wifi名称
    private String ssid;
    //wifi的信号强度
    private int level;
    //wifi的频率
    private int frequency;
    //信道
    private int channel;
    //设备的标识
    private String bSSID;
    //安全能力描述
    private String capabilities;
    //加密类型
    private String encryptionType;
    //生产产商
    private String producer;
    //频道宽度
    private int channelWidth;
    //中心频率
    private int centerFreq;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getbSSID() {
        // The getter name keeps the lowercase b of the field name bSSID.
        return bSSID;
    }

    public void setbSSID(String bSSID) {
        this.bSSID = bSSID;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public String getEncryptionType() {
        return encryptionType;
    }

    public void setEncryptionType(String encryptionType) {
        this.encryptionType = encryptionType;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public int getChannelWidth() {
        return channelWidth;
    }

    public void setChannelWidth(int channelWidth) {
        this.channelWidth = channelWidth;
    }

    public int getCenterFreq() {
        return centerFreq;
    }

    public void setCenterFreq(int centerFreq) {
        this.centerFreq = centerFreq;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is two strings, three ints, four strings, then two ints; a type or position
        // mismatch on the reading side shifts every later field.
        dest.writeString(this.uuid);
        dest.writeString(this.ssid);
        dest.writeInt(this.level);
        dest.writeInt(this.frequency);
        dest.writeInt(this.channel);
        dest.writeString(this.bSSID);
        dest.writeString(this.capabilities);
        dest.writeString(this.encryptionType);
        dest.writeString(this.producer);
        dest.writeInt(this.channelWidth);
        dest.writeInt(this.centerFreq);
    }

    public ScanWifiInfo() {
    }

    /**
     * Reads back in exactly the writeToParcel order; for example, level is the first int, read
     * right after ssid.
     */
    protected ScanWifiInfo(Parcel in) {
        this.uuid = in.readString();
        this.ssid = in.readString();
        this.level = in.readInt();
        this.frequency = in.readInt();
        this.channel = in.readInt();
        this.bSSID = in.readString();
        this.capabilities = in.readString();
        this.encryptionType = in.readString();
        this.producer = in.readString();
        this.channelWidth = in.readInt();
        // centerFreq is the last value; anything added must go after it in both methods.
        this.centerFreq = in.readInt();
    }

    /**
     * ScanWifiArrInfo passes this CREATOR to createTypedArrayList, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<ScanWifiInfo> CREATOR = new Parcelable.Creator<ScanWifiInfo>() {
        @Override
        public ScanWifiInfo createFromParcel(Parcel source) {
            return new ScanWifiInfo(source);
        }

        @Override
        public ScanWifiInfo[] newArray(int size) {
            // The framework fills the returned array, which starts as all nulls.
            return new ScanWifiInfo[size];
        }
    };

    @Override
    public String toString() {
        // String fields print as 'null' when unset, and int fields print as 0.
        return "ScanWifiInfo{" +
                "uuid='" + uuid + '\'' +
                ", ssid='" + ssid + '\'' +
                ", level=" + level +
                ", frequency=" + frequency +
                ", channel=" + channel +
                ", bSSID='" + bSSID + '\'' +
                ", capabilities='" + capabilities + '\'' +
                ", encryptionType='" + encryptionType + '\'' +
                ", producer='" + producer + '\'' +
                ", channelWidth=" + channelWidth +
                ", centerFreq=" + centerFreq +
                '}';
    }
}
