/*
 * Records the readings taken at one test node: its id and name, network name, AP info string,
 * interference counts, signal strength, link rate, loss, delay, channel and TTL, plus nested
 * download and web-page rate results. Most string getters turn null into "", while ints come back
 * as stored and the two nested results may be null. writeToParcel sends the fields in a fixed
 * order that the Parcel constructor reads back exactly, with each nested result handled by its own
 * class through writeParcelable and readParcelable.
 */
package com.nordezo.imp.analyze.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TestNode implements Parcelable {

    /**
     * 节点id
     */

    private int id;

    /**
     * 节点名称
     */

    private String name;

    /**
     * 网络名称
     */

    private String SSID;

    /**
     * AP信息
     */

    private String MAC;

    /**
     * 邻居干扰
     */

    private int neighborDisturb;

    /**
     * 信号强度
     */

    private int signStrength;

    /**
     * 链路速率
     */

    private int linkSpeed;

    /**
     * 丢包率
     */

    private String lossPacket;

    /**
     * 相邻频干扰次数
     */

    private int adjoinFrequencyDisturb;

    /**
     * 同频干扰次数
     */

    private int equalFrequencyDisturb;

    /**
     * 网络延迟
     */

    private String netTimeTelay;

    /**
     * 信号频道
     */

    private int channel;

    /**
     * 平均TTL（生存时间）值
     */

    private String ttl;

    /***下载速率测试*/
    private DownLoadSpeedTest downLoadSpeedTest;

    /***网页上传速率测试*/
    private WebpageSpeedTest webpageSpeedTest;

    /**
     * Download rates kept as plain strings beside downLoadSpeedTest; their getters return the
     * stored value, null included, with no "0.0Kb/s" fallback as in DownLoadSpeedTest.
     */
    private String avgSpeedDown;
    private String maxSpeedDown;
    private String minSpeedDown;

    public String getAvgSpeedDown() {
        return avgSpeedDown;
    }

    public void setAvgSpeedDown(String avgSpeedDown) {
        this.avgSpeedDown = avgSpeedDown;
    }

    public String getMaxSpeedDown() {
        return maxSpeedDown;
    }

    public void setMaxSpeedDown(String maxSpeedDown) {
        this.maxSpeedDown = maxSpeedDown;
    }

    public String getMinSpeedDown() {
        return minSpeedDown;
    }

    public void setMinSpeedDown(String minSpeedDown) {
        this.minSpeedDown = minSpeedDown;
    }

    /**
     * SSID and MAC nulls become ""; neither is checked for format.
     */
    public String getSSID() {
        return SSID == null ? "" : SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public String getMAC() {
        return MAC == null ? "" : MAC;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNeighborDisturb() {
        return neighborDisturb;
    }

    public void setNeighborDisturb(int neighborDisturb) {
        this.neighborDisturb = neighborDisturb;
    }

    /**
     * Any int, negative included, is returned as stored; no unit or range is enforced here.
     */
    public int getSignStrength() {
        return signStrength;
    }

    public void setSignStrength(int signStrength) {
        this.signStrength = signStrength;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public String getLossPacket() {
        return lossPacket == null ? "" : lossPacket;
    }

    public void setLossPacket(String lossPacket) {
        this.lossPacket = lossPacket;
    }

    public int getAdjoinFrequencyDisturb() {
        return adjoinFrequencyDisturb;
    }

    public void setAdjoinFrequencyDisturb(int adjoinFrequencyDisturb) {
        this.adjoinFrequencyDisturb = adjoinFrequencyDisturb;
    }

    public int getEqualFrequencyDisturb() {
        return equalFrequencyDisturb;
    }

    public void setEqualFrequencyDisturb(int equalFrequencyDisturb) {
        this.equalFrequencyDisturb = equalFrequencyDisturb;
    }

    public String getNetTimeTelay() {
        return netTimeTelay == null ? "" : netTimeTelay;
    }

    public void setNetTimeTelay(String netTimeTelay) {
        this.netTimeTelay = netTimeTelay;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getTtl() {
        return ttl == null ? "" : ttl;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }


    /**
     * May return null when no download test was set or when the parcel carried null; callers
     * should check before calling its getters.
     */
    public DownLoadSpeedTest getDownLoadSpeedTest() {
        return downLoadSpeedTest;
    }

    public void setDownLoadSpeedTest(DownLoadSpeedTest downLoadSpeedTest) {
        this.downLoadSpeedTest = downLoadSpeedTest;
    }

    /**
     * Same null rule as getDownLoadSpeedTest.
     */
    public WebpageSpeedTest getWebpageSpeedTest() {
        return webpageSpeedTest;
    }

    public void setWebpageSpeedTest(WebpageSpeedTest webpageSpeedTest) {
        this.webpageSpeedTest = webpageSpeedTest;
    }

    /**
     * 0 means no file descriptors are among the parcelled fields.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: id, name, SSID, MAC, then neighborDisturb, signStrength, linkSpeed as ints,
        // lossPacket, the two frequency counts, netTimeTelay, channel, ttl, and the two nested
        // results; the Parcel constructor mirrors this, so moving an int past a string on one side
        // corrupts every later field.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.SSID);
        dest.writeString(this.MAC);
        dest.writeInt(this.neighborDisturb);
        dest.writeInt(this.signStrength);
        dest.writeInt(this.linkSpeed);
        dest.writeString(this.lossPacket);
        dest.writeInt(this.adjoinFrequencyDisturb);
        dest.writeInt(this.equalFrequencyDisturb);
        dest.writeString(this.netTimeTelay);
        dest.writeInt(this.channel);
        dest.writeString(this.ttl);
        // writeParcelable stores the class name before the nested data, so readParcelable below
        // can pick the right CREATOR using the class loader passed to it; null is marked and read
        // back as null.
        dest.writeParcelable(this.downLoadSpeedTest, flags);
        dest.writeParcelable(this.webpageSpeedTest, flags);
    }

    public TestNode() {
    }

    /**
     * Assigns fields in the order they were written; the "" defaults are applied later by the
     * getters, not here.
     */
    protected TestNode(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.SSID = in.readString();
        this.MAC = in.readString();
        this.neighborDisturb = in.readInt();
        this.signStrength = in.readInt();
        this.linkSpeed = in.readInt();
        this.lossPacket = in.readString();
        this.adjoinFrequencyDisturb = in.readInt();
        this.equalFrequencyDisturb = in.readInt();
        this.netTimeTelay = in.readString();
        this.channel = in.readInt();
        this.ttl = in.readString();
        this.downLoadSpeedTest = in.readParcelable(DownLoadSpeedTest.class.getClassLoader());
        this.webpageSpeedTest = in.readParcelable(WebpageSpeedTest.class.getClassLoader());
    }

    /**
     * Android looks up this field by the name CREATOR when a TestNode is read from a Parcel, for
     * example inside a list or another Parcelable.
     */
    public static final Parcelable.Creator<TestNode> CREATOR = new Parcelable.Creator<TestNode>() {
        @Override
        public TestNode createFromParcel(Parcel source) {
            return new TestNode(source);
        }

        @Override
        public TestNode[] newArray(int size) {
            return new TestNode[size];
        }
    };

    /**
     * Lists raw fields and the nested results' own toString output; a null nested result prints as
     * null.
     */
    @Override
    public String toString() {
        return "TestNode{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", SSID='" + SSID + '\'' +
                ", MAC='" + MAC + '\'' +
                ", neighborDisturb=" + neighborDisturb +
                ", signStrength=" + signStrength +
                ", linkSpeed=" + linkSpeed +
                ", lossPacket='" + lossPacket + '\'' +
                ", adjoinFrequencyDisturb=" + adjoinFrequencyDisturb +
                ", equalFrequencyDisturb=" + equalFrequencyDisturb +
                ", netTimeTelay='" + netTimeTelay + '\'' +
                ", channel=" + channel +
                ", ttl='" + ttl + '\'' +
                ", downLoadSpeedTest=" + downLoadSpeedTest +
                ", webpageSpeedTest=" + webpageSpeedTest +
                '}';
    }
}
