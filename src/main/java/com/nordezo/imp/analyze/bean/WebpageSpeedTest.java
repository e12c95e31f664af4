/*
 * Holds three web page speed strings (average, maximum, minimum) and moves them between Android
 * components through Parcel. The getters substitute "0.0Kb/s" for any unset value. writeToParcel,
 * the Parcel constructor and toString all use the raw fields, so nulls survive a round trip and
 * print as null.
 */
package com.nordezo.imp.analyze.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网页分析结果
 */

public class WebpageSpeedTest implements Parcelable {

    /**
     * 平均网页打开速度
     */
    private String avgSpeedWeb;
    /**
     * 最大网页打开速度
     */
    private String maxSpeedWeb;
    /**
     * 最小网页打开速度
     */
    private String minSpeedWeb;

    /**
     * Returns the stored text, or "0.0Kb/s" when it was never set or was set to null; the other
     * two getters use the same default.
     */
    public String getAvgSpeedWeb() {
        if (avgSpeedWeb == null) {
            return "0.0Kb/s";
        } else {
            return avgSpeedWeb;
        }
    }

    public void setAvgSpeedWeb(String avgSpeedWeb) {
        this.avgSpeedWeb = avgSpeedWeb;
    }

    public String getMaxSpeedWeb() {
        if (maxSpeedWeb == null) {
            return "0.0Kb/s";
        } else {
            return maxSpeedWeb;
        }
    }

    public void setMaxSpeedWeb(String maxSpeedWeb) {
        this.maxSpeedWeb = maxSpeedWeb;
    }

    public String getMinSpeedWeb() {
        if (minSpeedWeb == null) {
            return "0.0Kb/s";
        } else {
            return minSpeedWeb;
        }
    }

    public void setMinSpeedWeb(String minSpeedWeb) {
        this.minSpeedWeb = minSpeedWeb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order (avg, max, min) must match the read order in the Parcel constructor;
        // reordering either side swaps the values after unparceling.
        parcel.writeString(this.avgSpeedWeb);
        parcel.writeString(this.maxSpeedWeb);
        parcel.writeString(this.minSpeedWeb);
    }

    public WebpageSpeedTest() {
    }

    protected WebpageSpeedTest(Parcel in) {
        this.avgSpeedWeb = in.readString();
        this.maxSpeedWeb = in.readString();
        this.minSpeedWeb = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<WebpageSpeedTest> CREATOR = new Parcelable.Creator<WebpageSpeedTest>() {
        @Override
        public WebpageSpeedTest createFromParcel(Parcel source) {
            return new WebpageSpeedTest(source);
        }

        @Override
        public WebpageSpeedTest[] newArray(int size) {
            return new WebpageSpeedTest[size];
        }
    };

    @Override
    public String toString() {
        return "WebpageSpeedTest{" +
                "avgSpeedWeb='" + avgSpeedWeb + '\'' +
                ", maxSpeedWeb='" + maxSpeedWeb + '\'' +
                ", minSpeedWeb='" + minSpeedWeb + '\'' +
                '}';
    }
}
