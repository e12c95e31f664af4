/*
 * Parcelable holder pairing a WiFi name with the list of traceroute hop results, so both can
 * travel together through a Parcel.
 */
package com.nordezo.imp.trace.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Description：
 * 跟踪路由的实体
 *
 */

public class TraceContainerInfos implements Parcelable {
    /**
     * WiFi名称
     */
    private String ssid;

    /**
     * May be null; Parcel writes a null typed list as a marker and createTypedArrayList restores
     * null.
     */
    private List<TracerouteContainer> infos;


    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public List<TracerouteContainer> getInfos() {
        return infos;
    }

    public void setInfos(List<TracerouteContainer> infos) {
        this.infos = infos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TraceContainerInfos(){

    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor.
        dest.writeString(this.ssid);
        dest.writeTypedList(this.infos);
    }

    protected TraceContainerInfos(Parcel in) {
        this.ssid = in.readString();
        // Each element is rebuilt through TracerouteContainer.CREATOR, so element types must be
        // TracerouteContainer.
        this.infos = in.createTypedArrayList(TracerouteContainer.CREATOR);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays.
     */
    public static final Creator<TraceContainerInfos> CREATOR = new Creator<TraceContainerInfos>() {
        @Override
        public TraceContainerInfos createFromParcel(Parcel source) {
            return new TraceContainerInfos(source);
        }

        @Override
        public TraceContainerInfos[] newArray(int size) {
            return new TraceContainerInfos[size];
        }
    };

    @Override
    public String toString() {
        return "TraceContainerInfos{" +
                "ssid='" + ssid + '\'' +
                ", infos=" + infos +
                '}';
    }
}
