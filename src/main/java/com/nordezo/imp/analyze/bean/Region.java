package com.nordezo.imp.analyze.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable region of a floor plan: id, scene, background image and the icons placed on it.
 */
public class Region implements Parcelable {

    private int id;

    private int scene;

    private String backgroundImageName;

    private List<Icon> icons;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public String getBackgroundImageName() {
        return backgroundImageName;
    }

    public void setBackgroundImageName(String backgroundImageName) {
        this.backgroundImageName = backgroundImageName;
    }

    public List<Icon> getIcons() {
        return icons;
    }

    public void setIcons(List<Icon> icons) {
        this.icons = icons;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.scene);
        dest.writeString(this.backgroundImageName);
        dest.writeTypedList(this.icons);
    }

    public Region() {
    }

    protected Region(Parcel in) {
        this.id = in.readInt();
        this.scene = in.readInt();
        this.backgroundImageName = in.readString();
        this.icons = in.createTypedArrayList(Icon.CREATOR);
    }

    public static final Parcelable.Creator<Region> CREATOR = new Parcelable.Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel source) {
            return new Region(source);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };
}
