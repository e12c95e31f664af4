package com.nordezo.imp.analyze.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable list of the test nodes of a Report.
 */
public class Infos implements Parcelable {

    private List<TestNode> infos;

    public List<TestNode> getInfos() {
        return infos;
    }

    public void setInfos(List<TestNode> infos) {
        this.infos = infos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.infos);
    }

    public Infos() {
    }

    protected Infos(Parcel in) {
        this.infos = in.createTypedArrayList(TestNode.CREATOR);
    }

    public static final Parcelable.Creator<Infos> CREATOR = new Parcelable.Creator<Infos>() {
        @Override
        public Infos createFromParcel(Parcel source) {
            return new Infos(source);
        }

        @Override
        public Infos[] newArray(int size) {
            return new Infos[size];
        }
    };
}
