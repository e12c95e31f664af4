/*
 * Groups a list of ReportConclusion entries under one SSID and moves the group through an Android
 * Parcel. The list is written as a typed list and rebuilt with ReportConclusion.CREATOR, so each
 * entry goes through that class's own parcel order.
 */
package com.nordezo.imp.analyze.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReportConclusionInfos implements Parcelable {

    /**
     * 网络名称SSID
     */

    private String ssid;

    /**
     * 历史记录集合
     */

    private List<ReportConclusion> infos;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Returns the stored list reference; may be null.
     */
    public List<ReportConclusion> getInfos() {
        return infos;
    }

    public void setInfos(List<ReportConclusion> infos) {
        this.infos = infos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ssid);
        // writeTypedList stores only each entry's fields, not its class name, which is why reading
        // needs ReportConclusion.CREATOR; a null list comes back as null.
        dest.writeTypedList(this.infos);
    }

    public ReportConclusionInfos() {
    }

    protected ReportConclusionInfos(Parcel in) {
        this.ssid = in.readString();
        this.infos = in.createTypedArrayList(ReportConclusion.CREATOR);
    }

    public static final Parcelable.Creator<ReportConclusionInfos> CREATOR = new Parcelable.Creator<ReportConclusionInfos>() {
        @Override
        public ReportConclusionInfos createFromParcel(Parcel source) {
            return new ReportConclusionInfos(source);
        }

        @Override
        public ReportConclusionInfos[] newArray(int size) {
            return new ReportConclusionInfos[size];
        }
    };

    @Override
    public String toString() {
        return "ReportConclusionInfos{" +
                "ssid='" + ssid + '\'' +
                ", infos=" + infos +
                '}';
    }
}
