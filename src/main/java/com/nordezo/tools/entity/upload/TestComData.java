/*
 * Holds an identifier, a longitude and latitude pair, a network provider string and a MAC value so
 * they can pass through an Android Parcel. writeToParcel writes the five fields in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back identically.
 */
package com.nordezo.tools.entity.upload;

import android.os.Parcel;
import android.os.Parcelable;

public class TestComData implements Parcelable {
    private String UUID;
    /**
     * The coordinates are primitive doubles, so an instance whose setters were never called
     * reports 0.0 for both rather than null.
     */
    private double Longitude;//经度
    private double Latitude;//纬度

    private String NetProvider; //运营商类型

    private String MAC;

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getNetProvider() {
        return NetProvider;
    }

    public void setNetProvider(String netProvider) {
        NetProvider = netProvider;
    }

    public String getMAC() {
        return MAC;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order string, double, double, string, string must mirror the constructor below;
        // swapping the two doubles would silently exchange longitude and latitude.
        dest.writeString(this.UUID);
        dest.writeDouble(this.Longitude);
        dest.writeDouble(this.Latitude);
        dest.writeString(this.NetProvider);
        dest.writeString(this.MAC);
    }

    public TestComData() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote.
     */
    protected TestComData(Parcel in) {
        this.UUID = in.readString();
        this.Longitude = in.readDouble();
        this.Latitude = in.readDouble();
        this.NetProvider = in.readString();
        this.MAC = in.readString();
    }

    /**
     * Required by Parcelable; Android finds this field by name to recreate instances.
     */
    public static final Parcelable.Creator<TestComData> CREATOR = new Parcelable.Creator<TestComData>() {
        @Override
        public TestComData createFromParcel(Parcel source) {
            return new TestComData(source);
        }

        @Override
        public TestComData[] newArray(int size) {
            return new TestComData[size];
        }
    };

    @Override
    public String toString() {
        return "TestComData{" +
                "UUID='" + UUID + '\'' +
                ", Longitude=" + Longitude +
                ", Latitude=" + Latitude +
                ", NetProvider='" + NetProvider + '\'' +
                ", MAC='" + MAC + '\'' +
                '}';
    }
}
