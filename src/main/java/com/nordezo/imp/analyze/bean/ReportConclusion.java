/*
 * Collects one saved network-quality result: identifying strings, an evaluation index, a list of
 * weak-signal areas, interference counts, loss, delay, link and channel figures, TTL, and download
 * and web rate strings, all movable through an Android Parcel. Most string getters hide null
 * behind "" while the six rate getters hide it behind "0.0Kb/s"; getSsid and the list getter
 * return the stored value, null included. writeToParcel and the Parcel constructor walk the twenty
 * fields in one shared order, mixing ints, strings and a string list, and any change to one side
 * has to be mirrored on the other.
 */
package com.nordezo.imp.analyze.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReportConclusion implements Parcelable {

    /**
     * 信号版样例uuid
     */

    private String uuid;

    /**
     * 网络名称SSID
     */

    private String ssid;

    /**
     * 产品中文名称
     */

    private String name;

    /**
     * 创建时间
     */

    private String time;

    /**
     * 网络质量评价指数
     */

    private int evaluationIndex;

    /**
     * 信号弱场区
     */

    private List<String> signalLowRoom;

    /**
     * 相邻频邻频干扰次数
     */

    private int adjoinFrequencyDisturb;

    /**
     * 同频干扰次数
     */

    private int equalFrequencyDisturb;

    /**
     * 邻居干扰
     */

    private int neighborDisturb;

    /**
     * 丢包率
     */

    private String lossPacket;

    /**
     * 网络延迟
     */

    private String netTimeTelay;

    /**
     * 链路速率
     */

    private int linkSpeed;

    /**
     * 信号频道
     */

    private int channel;

    /**
     * 平均TTL(生存时间)值
     */

    private String ttl;

    /**
     * 平均下载速率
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
     * 平均网页上传速率
     */

    private String avgSpeedWeb;

    /**
     * 最大网页上传速率
     */

    private String maxSpeedWeb;

    /**
     * 最小网页上传速率
     */

    private String minSpeedWeb;

    /**
     * Returns "" for a null uuid, so an empty result can mean either unset or explicitly set to
     * empty.
     */
    public String getUuid() {
        return uuid == null ? "" : uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Unlike most getters here, returns the stored SSID as is, so callers may receive null.
     */
    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * An index never set reads as 0, the int default.
     */
    public int getEvaluationIndex() {
        return evaluationIndex;
    }

    public void setEvaluationIndex(int evaluationIndex) {
        this.evaluationIndex = evaluationIndex;
    }

    /**
     * Returns the stored list itself, not a copy, so changes through it alter this object; null is
     * possible when nothing was set or the parcel carried null.
     */
    public List<String> getSignalLowRoom() {
        return signalLowRoom;
    }

    public void setSignalLowRoom(List<String> signalLowRoom) {
        this.signalLowRoom = signalLowRoom;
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

    public int getNeighborDisturb() {
        return neighborDisturb;
    }

    public void setNeighborDisturb(int neighborDisturb) {
        this.neighborDisturb = neighborDisturb;
    }

    /**
     * lossPacket and netTimeTelay are free-form strings; this class never parses them, and null
     * becomes "".
     */
    public String getLossPacket() {
        return lossPacket == null ? "" : lossPacket;
    }

    public void setLossPacket(String lossPacket) {
        this.lossPacket = lossPacket;
    }

    public String getNetTimeTelay() {
        return netTimeTelay == null ? "" : netTimeTelay;
    }

    public void setNetTimeTelay(String netTimeTelay) {
        this.netTimeTelay = netTimeTelay;
    }

    /**
     * linkSpeed and channel are plain ints with no unit or range check; any value set is stored
     * and parcelled.
     */
    public int getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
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
     * All six rate getters share this rule: null reads as "0.0Kb/s", so a missing rate and a
     * stored "0.0Kb/s" look the same to callers.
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

    public String getAvgSpeedWeb() {
        return avgSpeedWeb == null ? "0.0Kb/s" : avgSpeedWeb;
    }

    public void setAvgSpeedWeb(String avgSpeedWeb) {
        this.avgSpeedWeb = avgSpeedWeb;
    }

    public String getMaxSpeedWeb() {
        return maxSpeedWeb == null ? "0.0Kb/s" : maxSpeedWeb;
    }

    public void setMaxSpeedWeb(String maxSpeedWeb) {
        this.maxSpeedWeb = maxSpeedWeb;
    }

    public String getMinSpeedWeb() {
        return minSpeedWeb == null ? "0.0Kb/s" : minSpeedWeb;
    }

    public void setMinSpeedWeb(String minSpeedWeb) {
        this.minSpeedWeb = minSpeedWeb;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: four strings, evaluationIndex, the string list, three interference ints,
        // two strings, linkSpeed and channel, then six strings starting with ttl. The Parcel
        // constructor repeats this sequence exactly; inserting a field on one side only shifts
        // every later read onto the wrong value or type.
        dest.writeString(this.uuid);
        dest.writeString(this.ssid);
        dest.writeString(this.name);
        dest.writeString(this.time);
        dest.writeInt(this.evaluationIndex);
        // writeStringList records the list length ahead of its items and marks null, so
        // createStringArrayList returns null for a null list and an empty list for an empty one.
        dest.writeStringList(this.signalLowRoom);
        dest.writeInt(this.adjoinFrequencyDisturb);
        dest.writeInt(this.equalFrequencyDisturb);
        dest.writeInt(this.neighborDisturb);
        dest.writeString(this.lossPacket);
        dest.writeString(this.netTimeTelay);
        dest.writeInt(this.linkSpeed);
        dest.writeInt(this.channel);
        dest.writeString(this.ttl);
        dest.writeString(this.avgSpeedDown);
        dest.writeString(this.maxSpeedDown);
        dest.writeString(this.minSpeedDown);
        dest.writeString(this.avgSpeedWeb);
        dest.writeString(this.maxSpeedWeb);
        dest.writeString(this.minSpeedWeb);
    }

    public ReportConclusion() {
    }

    /**
     * Fills fields straight from the parcel without defaults; nulls written by writeToParcel stay
     * null and are masked only later by the getters.
     */
    protected ReportConclusion(Parcel in) {
        this.uuid = in.readString();
        this.ssid = in.readString();
        this.name = in.readString();
        this.time = in.readString();
        this.evaluationIndex = in.readInt();
        this.signalLowRoom = in.createStringArrayList();
        this.adjoinFrequencyDisturb = in.readInt();
        this.equalFrequencyDisturb = in.readInt();
        this.neighborDisturb = in.readInt();
        this.lossPacket = in.readString();
        this.netTimeTelay = in.readString();
        this.linkSpeed = in.readInt();
        this.channel = in.readInt();
        this.ttl = in.readString();
        this.avgSpeedDown = in.readString();
        this.maxSpeedDown = in.readString();
        this.minSpeedDown = in.readString();
        this.avgSpeedWeb = in.readString();
        this.maxSpeedWeb = in.readString();
        this.minSpeedWeb = in.readString();
    }

    /**
     * Required by Android under this exact name; ReportConclusionInfos passes it to
     * createTypedArrayList to rebuild its list.
     */
    public static final Parcelable.Creator<ReportConclusion> CREATOR = new Parcelable.Creator<ReportConclusion>() {
        @Override
        public ReportConclusion createFromParcel(Parcel source) {
            return new ReportConclusion(source);
        }

        @Override
        public ReportConclusion[] newArray(int size) {
            return new ReportConclusion[size];
        }
    };

    /**
     * Prints raw fields, so unset strings show as null here, not as "" or "0.0Kb/s" as the getters
     * would return.
     */
    @Override
    public String toString() {
        return "ReportConclusion{" +
                "uuid='" + uuid + '\'' +
                ", ssid='" + ssid + '\'' +
                ", name='" + name + '\'' +
                ", time='" + time + '\'' +
                ", evaluationIndex=" + evaluationIndex +
                ", signalLowRoom=" + signalLowRoom +
                ", adjoinFrequencyDisturb=" + adjoinFrequencyDisturb +
                ", equalFrequencyDisturb=" + equalFrequencyDisturb +
                ", neighborDisturb=" + neighborDisturb +
                ", lossPacket='" + lossPacket + '\'' +
                ", netTimeTelay='" + netTimeTelay + '\'' +
                ", linkSpeed=" + linkSpeed +
                ", channel=" + channel +
                ", ttl='" + ttl + '\'' +
                ", avgSpeedDown='" + avgSpeedDown + '\'' +
                ", maxSpeedDown='" + maxSpeedDown + '\'' +
                ", minSpeedDown='" + minSpeedDown + '\'' +
                ", avgSpeedWeb='" + avgSpeedWeb + '\'' +
                ", maxSpeedWeb='" + maxSpeedWeb + '\'' +
                ", minSpeedWeb='" + minSpeedWeb + '\'' +
                '}';
    }
}
