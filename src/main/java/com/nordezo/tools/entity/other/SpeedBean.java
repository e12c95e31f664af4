/*
 * Holds one speed-test result as strings and lets Android pass it between components through
 * Parcel. writeToParcel and the Parcel constructor must handle the same nine fields in the same
 * order, and CREATOR rebuilds instances from that stream. Most getters turn a null field into an
 * empty string, so readers can use them without null checks.
 */
package com.nordezo.tools.entity.other;

import android.os.Parcel;
import android.os.Parcelable;

/***********************************************************************
 * <P>测速返回Bean
 *
 */
public class SpeedBean implements Parcelable {
    /**
     * Android looks up this static CREATOR field by name to unparcel SpeedBean; newArray only
     * allocates, leaving each slot null.
     */
    public static final Creator<SpeedBean> CREATOR = new Creator<SpeedBean>() {
        @Override
        public SpeedBean createFromParcel(Parcel in) {
            return new SpeedBean(in);
        }

        @Override
        public SpeedBean[] newArray(int size) {
            return new SpeedBean[size];
        }
    };

    private String uuid;
    private String ssid;
    private String minSpeed;
    private String avgSpeed;
    private String maxSpeed;
    private String testTime;
    private String publicNetIp;
    private String netDelay;
    private String failCode;

    /**
     * Unlike the other getters, this one returns null when no fail code has been set.
     */
    public String getFailCode() {
        return failCode;
    }

    public void setFailCode(String failCode) {
        this.failCode = failCode;
    }

    public String getUUID() {
        // Null maps to an empty string here and in every other string getter except getFailCode,
        // so an unset field and an empty one look the same to callers.
        return uuid == null ? "" : uuid;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    public String getSsid() {
        return ssid == null ? "" : ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getTestTime() {
        return testTime == null ? "" : testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getPublicNetIp() {
        return publicNetIp == null ? "" : publicNetIp;
    }

    public void setPublicNetIp(String publicNetIp) {
        this.publicNetIp = publicNetIp;
    }

    public String getNetDelay() {
        return netDelay == null ? "" : netDelay;
    }

    public void setNetDelay(String netDelay) {
        this.netDelay = netDelay;
    }

    public String getMinSpeed() {
        return minSpeed == null ? "" : minSpeed;
    }

    public void setMinSpeed(String minSpeed) {
        this.minSpeed = minSpeed;
    }

    public String getAvgSpeed() {
        return avgSpeed == null ? "" : avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public String getMaxSpeed() {
        return maxSpeed == null ? "" : maxSpeed;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(ssid);
        dest.writeString(minSpeed);
        dest.writeString(avgSpeed);
        dest.writeString(maxSpeed);
        dest.writeString(testTime);
        dest.writeString(publicNetIp);
        dest.writeString(netDelay);
        dest.writeString(failCode);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public SpeedBean() {

    }

    /**
     * Builds a result with only the speeds and a fail code; uuid, ssid, testTime, publicNetIp and
     * netDelay stay null and read back as empty strings.
     */
    public SpeedBean(String minSpeed, String avgSpeed, String maxSpeed, String failCode) {
        this.minSpeed = minSpeed;
        this.avgSpeed = avgSpeed;
        this.maxSpeed = maxSpeed;
        this.failCode = failCode;
    }

    /**
     * Reads in the exact order writeToParcel writes: uuid, ssid, minSpeed, avgSpeed, maxSpeed,
     * testTime, publicNetIp, netDelay, failCode.
     */
    protected SpeedBean(Parcel in) {
        uuid = in.readString();
        ssid = in.readString();
        minSpeed = in.readString();
        avgSpeed = in.readString();
        maxSpeed = in.readString();
        testTime = in.readString();
        publicNetIp = in.readString();
        netDelay = in.readString();
        failCode = in.readString();
    }

    @Override
    public String toString() {
        // Prints the raw fields, so unset ones show as null, and failCode is not included.
        return "SpeedBean{" +
                "UUID='" + uuid + '\'' +
                ", ssid='" + ssid + '\'' +
                ", minSpeed='" + minSpeed + '\'' +
                ", avgSpeed='" + avgSpeed + '\'' +
                ", maxSpeed='" + maxSpeed + '\'' +
                ", testTime='" + testTime + '\'' +
                ", publicNetIp='" + publicNetIp + '\'' +
                ", netDelay='" + netDelay + '\'' +
                '}';
    }
}
