/*
 * Carries a device's phone number, identifiers, model and version strings as a Parcelable, so it
 * can travel through an Android Parcel. Setters fill the instance. writeToParcel flattens the
 * eight strings in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package com.nordezo.tools.entity.upload;

import android.os.Parcel;
import android.os.Parcelable;

public class MobileInfo implements Parcelable {
    /**
     * Every field is a plain String that may stay null; Parcel.writeString and readString carry
     * null through unchanged.
     */
    private String PhoneNum;//手机号
    private String MEID;

    private String IMSI;
    private String MobileModel;//手机型号
    private String OSVersion;//软件版本
    private String BasebandVersion;//基带版本
    private String KernelVersion;//内核版本
    private String MobileVersion;

    public String getPhoneNum() {
        return PhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        PhoneNum = phoneNum;
    }

    public String getMEID() {
        return MEID;
    }

    public void setMEID(String MEID) {
        this.MEID = MEID;
    }

    public String getIMSI() {
        return IMSI;
    }

    public void setIMSI(String IMSI) {
        this.IMSI = IMSI;
    }

    public String getMobileModel() {
        return MobileModel;
    }

    public void setMobileModel(String mobileModel) {
        MobileModel = mobileModel;
    }

    public String getOSVersion() {
        return OSVersion;
    }

    public void setOSVersion(String OSVersion) {
        this.OSVersion = OSVersion;
    }

    public String getBasebandVersion() {
        return BasebandVersion;
    }

    public void setBasebandVersion(String basebandVersion) {
        BasebandVersion = basebandVersion;
    }

    public String getKernelVersion() {
        return KernelVersion;
    }

    public void setKernelVersion(String kernelVersion) {
        KernelVersion = kernelVersion;
    }

    public String getMobileVersion() {
        return MobileVersion;
    }

    public void setMobileVersion(String mobileVersion) {
        MobileVersion = mobileVersion;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format and must match the reads in MobileInfo(Parcel) one
        // for one, or values land in the wrong fields.
        dest.writeString(this.PhoneNum);
        dest.writeString(this.MEID);
        dest.writeString(this.IMSI);
        dest.writeString(this.MobileModel);
        dest.writeString(this.OSVersion);
        dest.writeString(this.BasebandVersion);
        dest.writeString(this.KernelVersion);
        dest.writeString(this.MobileVersion);
    }

    /**
     * Needed alongside the Parcel constructor so callers can build an empty instance and fill it
     * with setters.
     */
    public MobileInfo() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them; being protected, outside
     * code recreates instances through CREATOR.
     */
    protected MobileInfo(Parcel in) {
        this.PhoneNum = in.readString();
        this.MEID = in.readString();
        this.IMSI = in.readString();
        this.MobileModel = in.readString();
        this.OSVersion = in.readString();
        this.BasebandVersion = in.readString();
        this.KernelVersion = in.readString();
        this.MobileVersion = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<MobileInfo> CREATOR = new Parcelable.Creator<MobileInfo>() {
        @Override
        public MobileInfo createFromParcel(Parcel source) {
            return new MobileInfo(source);
        }

        @Override
        public MobileInfo[] newArray(int size) {
            return new MobileInfo[size];
        }
    };

    @Override
    public String toString() {
        // Prints every field as stored, including PhoneNum and IMSI, and a null field appears as
        // the text null.
        return "MobileInfo{" +
                "PhoneNum='" + PhoneNum + '\'' +
                ", MEID='" + MEID + '\'' +
                ", IMSI='" + IMSI + '\'' +
                ", MobileModel='" + MobileModel + '\'' +
                ", OSVersion='" + OSVersion + '\'' +
                ", BasebandVersion='" + BasebandVersion + '\'' +
                ", KernelVersion='" + KernelVersion + '\'' +
                ", MobileVersion='" + MobileVersion + '\'' +
                '}';
    }
}
