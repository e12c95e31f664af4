/*
 * One traceroute hop: the responding IP, its resolved hostname, a time in ms and whether a reply
 * came back. It is parcelable so lists of hops can be sent between components. uuid is set only
 * through its setter or a Parcel, never by either public constructor.
 */
package com.nordezo.imp.trace.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TracerouteContainer implements Parcelable{

    private String uuid;
    private String hostname;
    private String ip ;
    /**
     * TraceManage fills it with the stopwatch ms until the reply line, or with ping's own time=
     * value on the final hop.
     */
    private float time ;
    private boolean isSuccessful ;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public void setSuccessful(boolean successful) {
        isSuccessful = successful;
    }


    /**
     * Leaves isSuccessful false and uuid null.
     */
    public TracerouteContainer(String hostname, String ip, float time) {
        this.hostname = hostname;
        this.ip = ip;
        this.time = time;
    }

    public TracerouteContainer(String hostname, String ip, float time, boolean isSuccessful) {
        this.hostname = hostname;
        this.ip = ip;
        this.time = time;
        this.isSuccessful = isSuccessful;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order and must be read back in the same order below.
        dest.writeString(this.uuid);
        dest.writeString(this.hostname);
        dest.writeString(this.ip);
        dest.writeFloat(this.time);
        // The boolean is stored as one byte, 1 for true.
        dest.writeByte(this.isSuccessful ? (byte) 1 : (byte) 0);
    }

    protected TracerouteContainer(Parcel in) {
        this.uuid = in.readString();
        this.hostname = in.readString();
        this.ip = in.readString();
        this.time = in.readFloat();
        // Any non-zero byte reads back as true.
        this.isSuccessful = in.readByte() != 0;
    }

    /**
     * Used by TraceContainerInfos to rebuild its list elements.
     */
    public static final Creator<TracerouteContainer> CREATOR = new Creator<TracerouteContainer>() {
        @Override
        public TracerouteContainer createFromParcel(Parcel source) {
            return new TracerouteContainer(source);
        }

        @Override
        public TracerouteContainer[] newArray(int size) {
            return new TracerouteContainer[size];
        }
    };

    @Override
    public String toString() {
        return "TracerouteContainer{" +
                "uuid='" + uuid + '\'' +
                ", hostname='" + hostname + '\'' +
                ", ip='" + ip + '\'' +
                ", time=" + time +
                ", isSuccessful=" + isSuccessful +
                '}';
    }
}
