package com.nordezo.imp.analyze.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable list of the marked regions of a Report.
 */
public class DrawRegions implements Parcelable {

    private List<Region> regions;

    public List<Region> getRegions() {
        return regions;
    }

    public void setRegions(List<Region> regions) {
        this.regions = regions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.regions);
    }

    public DrawRegions() {
    }

    protected DrawRegions(Parcel in) {
        this.regions = in.createTypedArrayList(Region.CREATOR);
    }

    public static final Parcelable.Creator<DrawRegions> CREATOR = new Parcelable.Creator<DrawRegions>() {
        @Override
        public DrawRegions createFromParcel(Parcel source) {
            return new DrawRegions(source);
        }

        @Override
        public DrawRegions[] newArray(int size) {
            return new DrawRegions[size];
        }
    };
}
