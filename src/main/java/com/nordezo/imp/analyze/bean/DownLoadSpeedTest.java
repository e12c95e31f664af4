/*
 * Holds the average, maximum and minimum download rates of one test as display strings and carries
 * them across Android Parcels. The getters stand in "0.0Kb/s" for any rate never set, while
 * writeToParcel and the Parcel constructor move the raw fields, nulls included, in one fixed order
 * that both sides must share.
 */
package com.nordezo.imp.analyze.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DownLoadSpeedTest implements Parcelable {

    /**
     * 平均下载速率（单位：Kb/s）
     */

    private String avgSpeedDown;

    /**
     * 最大下载速率
     */

    private String maxSpeedDown;

    /**
     * 最小下载速率
     */

    private String minSpeedDown;

    /**
     * Falls back to "0.0Kb/s" only when the field is null; an empty string set by a caller is
     * returned unchanged.
     */
    public String getAvgSpeedDown() {
        return avgSpeedDown == null ? "0.0Kb/s" : avgSpeedDown;
    }

    public void setAvgSpeedDown(String avgSpeedDown) {
        this.avgSpeedDown = avgSpeedDown;
    }

    public String getMaxSpeedDown() {
        return maxSpeedDown == null ? "0.0Kb/s" : maxSpeedDown;
    }

    public void setMaxSpeedDown(String maxSpeedDown) {
        this.maxSpeedDown = maxSpeedDown;
    }

    public String getMinSpeedDown() {
        return minSpeedDown == null ? "0.0Kb/s" : minSpeedDown;
    }

    public void setMinSpeedDown(String minSpeedDown) {
        this.minSpeedDown = minSpeedDown;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings go out as avg, max, min; the Parcel constructor reads them back in
        // that order, so reordering either side swaps the rates.
        dest.writeString(this.avgSpeedDown);
        dest.writeString(this.maxSpeedDown);
        dest.writeString(this.minSpeedDown);
    }

    public DownLoadSpeedTest() {
    }

    protected DownLoadSpeedTest(Parcel in) {
        this.avgSpeedDown = in.readString();
        this.maxSpeedDown = in.readString();
        this.minSpeedDown = in.readString();
    }

    /**
     * Android finds this field by its name CREATOR when unparcelling.
     */
    public static final Parcelable.Creator<DownLoadSpeedTest> CREATOR = new Parcelable.Creator<DownLoadSpeedTest>() {
        @Override
        public DownLoadSpeedTest createFromParcel(Parcel source) {
            return new DownLoadSpeedTest(source);
        }

        @Override
        public DownLoadSpeedTest[] newArray(int size) {
            return new DownLoadSpeedTest[size];
        }
    };

    @Override
    public String toString() {
        return "DownLoadSpeedTest{" +
                "avgSpeedDown='" + avgSpeedDown + '\'' +
                ", maxSpeedDown='" + maxSpeedDown + '\'' +
                ", minSpeedDown='" + minSpeedDown + '\'' +
                '}';
    }
}
