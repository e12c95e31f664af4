/*
 * Holds one location fix as coordinates plus address parts, each filled by its own setter. Only
 * the address parts and cityCode have getters. latitude, longitude, street and locationDescribe
 * can be set but are read back only through toString, which lists every field.
 */
package com.nordezo.tools.entity.location;

/**
 * The last position from the location service (copied from BDLocation).
 */
public class Location {
    /**
     * The coordinates are plain doubles, so a fix whose setters never ran reads 0.0 for both, not
     * null.
     */
    private double latitude;
    private double longitude;
    /**
     * Each text field stays null until its setter runs, and its getter returns that null
     * unchanged.
     */
    private String addrStr;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String locationDescribe;
    private String cityCode;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setLocationDescribe(String locationDescribe) {
        this.locationDescribe = locationDescribe;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Strings print inside quotes and nulls print as null, for example city='null' when no city
     * was set.
     */
    @Override
    public String toString() {
        return "Location{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", addrStr='" + addrStr + '\'' +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", street='" + street + '\'' +
                ", locationDescribe='" + locationDescribe + '\'' +
                ", cityCode='" + cityCode + '\'' +
                '}';
    }
}
