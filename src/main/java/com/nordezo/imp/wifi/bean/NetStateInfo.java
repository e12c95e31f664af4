/*
 * Carries a snapshot of the current network state as 19 string fields: identifiers, local and
 * public addressing, DNS and DHCP servers, provider and location. It is Parcelable so it can be
 * sent through Intents or Bundles. Setters store values as given. writeToParcel emits all 19
 * strings in a fixed order, and the protected constructor reads them back in that same order, so
 * the two must change together. Only getUuid changes what it returns: it substitutes an empty
 * string for null.
 */
package com.nordezo.imp.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Filename: NetStateInfo.java
 * @Description: 当前的网络信息
 */
public class NetStateInfo  implements Parcelable {
    //uuid
    private String uuid;
    /*wifi 状态*/
    //wifi名称
    private String ssid;
    //本地ip
    private String localIP;
    //网关
    private String geteway;
    //公网IP
    private String publicNetIP;
    //设备名称
    private String devName;
    //IPv6
    private String adressIPv6;
    //IPv4
    private String adressIPv4;
    //子网掩码
    private String subnetMask;
    //广播地址
    private String broadcast;
    //MAC地址
    private String macAdress;
    //首选DNS
    private String firstDNS;
    //备用DNS
    private String alternativeDNS;
    //服务器DHCP
    private String serverDHCP;
    // 公网名称ISP
    private String publicNetName;
    // 网络运营商
    private String netProvider;
    //所在城市
    private String city;
    //所在地区
    private String area;
    //国家
    private String country;

    public String getUuid() {
        // A null uuid comes back as "", so callers can compare or concatenate without a null
        // check; the field itself still holds null.
        return uuid==null?"":uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSsid() {
        // Unlike getUuid, this and the remaining getters return null when the value was never set.
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getLocalIP() {
        return localIP;
    }

    public void setLocalIP(String localIP) {
        this.localIP = localIP;
    }

    public String getGeteway() {
        // The field is spelled geteway, and writeToParcel, the constructor and toString all use
        // that spelling.
        return geteway;
    }

    public void setGeteway(String geteway) {
        this.geteway = geteway;
    }

    public String getPublicNetIP() {
        return publicNetIP;
    }

    public void setPublicNetIP(String publicNetIP) {
        this.publicNetIP = publicNetIP;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getAdressIPv6() {
        // The IPv6 address is kept separately from the IPv4 one, and in the parcel it is written
        // before IPv4.
        return adressIPv6;
    }

    public void setAdressIPv6(String adressIPv6) {
        this.adressIPv6 = adressIPv6;
    }

    public String getAdressIPv4() {
        return adressIPv4;
    }

    public void setAdressIPv4(String adressIPv4) {
        this.adressIPv4 = adressIPv4;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }

    public String getMacAdress() {
        return macAdress;
    }

    public void setMacAdress(String macAdress) {
        this.macAdress = macAdress;
    }

    public String getFirstDNS() {
        return firstDNS;
    }

    public void setFirstDNS(String firstDNS) {
        this.firstDNS = firstDNS;
    }

    public String getAlternativeDNS() {
        return alternativeDNS;
    }

    public void setAlternativeDNS(String alternativeDNS) {
        this.alternativeDNS = alternativeDNS;
    }

    public String getServerDHCP() {
        return serverDHCP;
    }

    public void setServerDHCP(String serverDHCP) {
        this.serverDHCP = serverDHCP;
    }

    public String getPublicNetName() {
        return publicNetName;
    }

    public void setPublicNetName(String publicNetName) {
        this.publicNetName = publicNetName;
    }

    public String getNetProvider() {
        return netProvider;
    }

    public void setNetProvider(String netProvider) {
        this.netProvider = netProvider;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw uuid field, not getUuid(), so a null uuid stays null after a round trip;
        // getUuid still maps it to "".
        dest.writeString(this.uuid);
        dest.writeString(this.ssid);
        dest.writeString(this.localIP);
        dest.writeString(this.geteway);
        dest.writeString(this.publicNetIP);
        dest.writeString(this.devName);
        dest.writeString(this.adressIPv6);
        dest.writeString(this.adressIPv4);
        dest.writeString(this.subnetMask);
        dest.writeString(this.broadcast);
        dest.writeString(this.macAdress);
        dest.writeString(this.firstDNS);
        dest.writeString(this.alternativeDNS);
        dest.writeString(this.serverDHCP);
        dest.writeString(this.publicNetName);
        dest.writeString(this.netProvider);
        dest.writeString(this.city);
        dest.writeString(this.area);
        // country is the 19th and last string; the constructor below must end with it too.
        dest.writeString(this.country);
    }

    public NetStateInfo() {
    }

    protected NetStateInfo(Parcel in) {
        // Reads the 19 strings in the exact order writeToParcel wrote them. Because every value is
        // a string, a swapped pair would not fail; it would silently put, say, the IPv4 address in
        // the IPv6 field.
        this.uuid = in.readString();
        this.ssid = in.readString();
        this.localIP = in.readString();
        this.geteway = in.readString();
        this.publicNetIP = in.readString();
        this.devName = in.readString();
        this.adressIPv6 = in.readString();
        this.adressIPv4 = in.readString();
        this.subnetMask = in.readString();
        this.broadcast = in.readString();
        this.macAdress = in.readString();
        this.firstDNS = in.readString();
        this.alternativeDNS = in.readString();
        this.serverDHCP = in.readString();
        this.publicNetName = in.readString();
        this.netProvider = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        this.country = in.readString();
    }

    /**
     * Android looks this field up by name when rebuilding instances from a Parcel.
     */
    public static final Parcelable.Creator<NetStateInfo> CREATOR = new Parcelable.Creator<NetStateInfo>() {
        @Override
        public NetStateInfo createFromParcel(Parcel source) {
            return new NetStateInfo(source);
        }

        @Override
        public NetStateInfo[] newArray(int size) {
            // The array starts filled with nulls.
            return new NetStateInfo[size];
        }
    };

    @Override
    public String toString() {
        // Prints the raw fields, so an unset uuid appears as 'null' here even though getUuid
        // returns "".
        return "NetStateInfo{" +
                "uuid='" + uuid + '\'' +
                ", ssid='" + ssid + '\'' +
                ", localIP='" + localIP + '\'' +
                ", geteway='" + geteway + '\'' +
                ", publicNetIP='" + publicNetIP + '\'' +
                ", devName='" + devName + '\'' +
                ", adressIPv6='" + adressIPv6 + '\'' +
                ", adressIPv4='" + adressIPv4 + '\'' +
                ", subnetMask='" + subnetMask + '\'' +
                ", broadcast='" + broadcast + '\'' +
                ", macAdress='" + macAdress + '\'' +
                ", firstDNS='" + firstDNS + '\'' +
                ", alternativeDNS='" + alternativeDNS + '\'' +
                ", serverDHCP='" + serverDHCP + '\'' +
                ", publicNetName='" + publicNetName + '\'' +
                ", netProvider='" + netProvider + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", country='" + country + '\'' +
                '}';
    }
}
