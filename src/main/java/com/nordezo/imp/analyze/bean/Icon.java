/*
 * Describes one image placed at an X/Y point and tied to a node id, with its storage path and file
 * name, and moves it through an Android Parcel. String getters return "" instead of null and the
 * coordinate getters return 0 instead of NaN, so callers can use the values without checks. The
 * Parcel writes and reads six fields in the same order.
 */
package com.nordezo.imp.analyze.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Icon implements Parcelable {

    /**
     * 存放路径
     */

    private String imgpath;

    /**
     * 图片名称，含扩展名
     */

    private String name;

    /**
     * 节点id
     */

    private int RefID;

    /**
     * Stored as-is by setX; NaN is allowed here and only masked by getX.
     */
    private float X;

    private float Y;

    /**
     * 图片名称,包含扩展名
     */

    private String imgName;

    public String getImgpath() {
        return imgpath == null ? "" : imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRefID() {
        return RefID;
    }

    public void setRefID(int refID) {
        RefID = refID;
    }

    /**
     * Only NaN is replaced by 0f; infinities and negative values pass through as stored.
     */
    public float getX() {
        return Float.isNaN(X) ? 0f : X;
    }

    public void setX(float x) {
        X = x;
    }

    public float getY() {
        return Float.isNaN(Y) ? 0f : Y;
    }

    public void setY(float y) {
        Y = y;
    }

    public String getImgName() {
        return imgName == null ? "" : imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is string, string, int, float, float, string; the Parcel constructor must read the
        // same types in the same sequence, or later fields come back shifted or misread.
        dest.writeString(this.imgpath);
        dest.writeString(this.name);
        dest.writeInt(this.RefID);
        dest.writeFloat(this.X);
        dest.writeFloat(this.Y);
        dest.writeString(this.imgName);
    }

    public Icon() {
    }

    protected Icon(Parcel in) {
        this.imgpath = in.readString();
        this.name = in.readString();
        this.RefID = in.readInt();
        this.X = in.readFloat();
        this.Y = in.readFloat();
        this.imgName = in.readString();
    }

    public static final Parcelable.Creator<Icon> CREATOR = new Parcelable.Creator<Icon>() {
        @Override
        public Icon createFromParcel(Parcel source) {
            return new Icon(source);
        }

        @Override
        public Icon[] newArray(int size) {
            return new Icon[size];
        }
    };

    @Override
    public String toString() {
        return "Icon{" +
                "imgpath='" + imgpath + '\'' +
                ", name='" + name + '\'' +
                ", RefID=" + RefID +
                ", X=" + X +
                ", Y=" + Y +
                ", imgName='" + imgName + '\'' +
                '}';
    }
}
