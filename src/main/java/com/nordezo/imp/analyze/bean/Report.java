/*
 * Bundles a report's version number with three nested parts, each itself Parcelable, and sends the
 * whole tree through an Android Parcel. Nested parts are written with writeParcelable and read
 * back with their own class loaders, so each may be null and comes back null.
 */
package com.nordezo.imp.analyze.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Report implements Parcelable {

    /**
     * 版本号
     */

    private float ver;

    /**
     * 基本信息
     */

    private BaseInfo baseInfo;

    /**
     * 标注信息
     */

    private DrawRegions drawRegions;

    /**
     * 结论
     */

    private Infos infos;

    /**
     * A NaN version reads as 0f; the field itself keeps NaN, and writeToParcel still sends it.
     */
    public float getVer() {
        return Float.isNaN(ver) ? 0f : ver;
    }

    public void setVer(float ver) {
        this.ver = ver;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public DrawRegions getDrawRegions() {
        return drawRegions;
    }

    public void setDrawRegions(DrawRegions drawRegions) {
        this.drawRegions = drawRegions;
    }

    public Infos getInfos() {
        return infos;
    }

    public void setInfos(Infos infos) {
        this.infos = infos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.ver);
        // writeParcelable records the object's class name ahead of its data, which lets
        // readParcelable rebuild the right type, and a null part is marked so it round-trips as
        // null.
        dest.writeParcelable(this.baseInfo, flags);
        dest.writeParcelable(this.drawRegions, flags);
        dest.writeParcelable(this.infos, flags);
    }

    public Report() {
    }

    protected Report(Parcel in) {
        this.ver = in.readFloat();
        this.baseInfo = in.readParcelable(BaseInfo.class.getClassLoader());
        this.drawRegions = in.readParcelable(DrawRegions.class.getClassLoader());
        this.infos = in.readParcelable(Infos.class.getClassLoader());
    }

    public static final Parcelable.Creator<Report> CREATOR = new Parcelable.Creator<Report>() {
        @Override
        public Report createFromParcel(Parcel source) {
            return new Report(source);
        }

        @Override
        public Report[] newArray(int size) {
            return new Report[size];
        }
    };

    @Override
    public String toString() {
        return "Report{" +
                "ver=" + ver +
                ", baseInfo=" + baseInfo +
                ", drawRegions=" + drawRegions +
                ", infos=" + infos +
                '}';
    }
}
