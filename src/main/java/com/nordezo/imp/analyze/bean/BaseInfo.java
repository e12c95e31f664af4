package com.nordezo.imp.analyze.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable header of a Report: id, device UUID, SSID, name, address, date and phone number.
 */
public class BaseInfo implements Parcelable {

    private int ID;

    private String UUID;

    private String ssid;

    private String name;

    private String address;

    private String dateTime;

    private String tel;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ID);
        dest.writeString(this.UUID);
        dest.writeString(this.ssid);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.dateTime);
        dest.writeString(this.tel);
    }

    public BaseInfo() {
    }

    protected BaseInfo(Parcel in) {
        this.ID = in.readInt();
        this.UUID = in.readString();
        this.ssid = in.readString();
        this.name = in.readString();
        this.address = in.readString();
        this.dateTime = in.readString();
        this.tel = in.readString();
    }

    public static final Parcelable.Creator<BaseInfo> CREATOR = new Parcelable.Creator<BaseInfo>() {
        @Override
        public BaseInfo createFromParcel(Parcel source) {
            return new BaseInfo(source);
        }

        @Override
        public BaseInfo[] newArray(int size) {
            return new BaseInfo[size];
        }
    };
}
