/*
 * Holds an editable copy of a measurement point's values, with a boolean beside each value saying
 * whether that value was changed. Values come from an EvaluationPoint through the constructor or
 * from a TestNode through setTestNode; neither touches the flags, which callers set one at a time
 * or all at once with setTrue and setFalse. Flags and values are independent, so assigning a field
 * never marks it changed.
 */
package com.nordezo.tools.entity.other;

import com.nordezo.imp.analyze.bean.TestNode;
import com.nordezo.imp.analyze.bean.WebpageSpeedTest;
import com.nordezo.tools.entity.evaluation.EvaluationPoint;

/**
 * Each value field is paired with a flag of the same name prefixed by an underscore; all flags
 * start false.
 */
public class TestNodeCopy {
    /** MAC */
    public String MAC;
    /** 是否更改了MAC */
    public boolean _MAC = false;
    /** SSID */
    public String SSID;
    /** 是否更改了SSID */
    public boolean _SSID = false;
    /** 信号强度 */
    public int signStrength;
    /** 是否更改了信号强度 */
    public boolean _signStrength = false;
    /** 连接速率 */
    public int linkSpeed;
    /** 是否更改了连接速率 */
    public boolean _linkSpeed = false;
    /** 邻频干扰 */
    public int adjoinFrequencyDisturb;
    /** 是否更改了邻频干扰 */
    public boolean _adjoinFrequencyDisturb = false;
    /** 同频干扰 */
    public int equalFrequencyDisturb;
    /** 是否更改了同频干扰 */
    public boolean _equalFrequencyDisturb = false;
    /** 邻居干扰 */
    public int neighborDisturb;
    /** 是否更改了邻居干扰 */
    public boolean _neighborDisturb = false;
    /** 丢包率 */
    public String lossPacket;
    /** 是否更改了丢包率 */
    public boolean _lossPacket = false;
    /** 平均响应时间 */
    public String netTimeTelay;
    /** 是否更改了平均响应时间 */
    public boolean _netTimeTelay = false;
    /** TTL */
    public String ttl;
    /** 是否更改了TTL */
    public boolean _ttl = false;
    /** 平均下载网速 */
    public String avgSpeedDown;
    /** 是否更改了平均下载网速 */
    public boolean _avgSpeedDown = false;
    /** 最大下载网速 */
    public String maxSpeedDown;
    /** 是否更改了最大下载网速 */
    public boolean _maxSpeedDown = false;
    /** 最小下载网速 */
    public String minSpeedDown;
    /** 是否更改了最小下载网速 */
    public boolean _minSpeedDown = false;
    /** 网页打开测速 */
    public WebpageSpeedTest webpageSpeedTest;
    /** 是否更改了网页打开测速 */
    public boolean _webpageSpeedTest = false;

    /**
     * Leaves all values at Java defaults: null strings and reference, zero ints.
     */
    public TestNodeCopy() {
    }

    /**
     * TestNodeCopy's Constructor
     *
     * @param point
     */
    public TestNodeCopy(EvaluationPoint point) {
        // Copies the same fourteen values that setTestNode copies, taking them from an
        // EvaluationPoint instead; the WebpageSpeedTest object is stored as the getter returns it.
        this.MAC = point.getMAC();
        this.SSID = point.getSSID();
        this.signStrength = point.getSignStrength();
        this.linkSpeed = point.getLinkSpeed();
        this.adjoinFrequencyDisturb = point.getAdjoinFrequencyDisturb();
        this.equalFrequencyDisturb = point.getEqualFrequencyDisturb();
        this.neighborDisturb = point.getNeighborDisturb();
        // lossPacket, netTimeTelay, ttl and the three download speeds are strings assigned as
        // given, so a null from the point stays null here.
        this.lossPacket = point.getLossPacket();
        this.netTimeTelay = point.getNetTimeTelay();
        this.ttl = point.getTtl();
        this.avgSpeedDown = point.getAvgSpeedDown();
        this.maxSpeedDown = point.getMaxSpeedDown();
        this.minSpeedDown = point.getMinSpeedDown();
        this.webpageSpeedTest = point.getWebpageSpeedTest();
    }

    /**
     * 将测点赋值给TestNodeCopy
     *
     * @param point
     */
    public void setTestNode(TestNode point) {
        // Overwrites every value, even those whose flag is true, so values edited in this copy are
        // replaced by the TestNode's values while their flags keep saying they changed.
        this.SSID = point.getSSID();
        this.MAC = point.getMAC();
        this.signStrength = point.getSignStrength();
        this.linkSpeed = point.getLinkSpeed();
        this.adjoinFrequencyDisturb = point.getAdjoinFrequencyDisturb();
        this.equalFrequencyDisturb = point.getEqualFrequencyDisturb();
        this.neighborDisturb = point.getNeighborDisturb();
        this.lossPacket = point.getLossPacket();
        this.netTimeTelay = point.getNetTimeTelay();
        this.ttl = point.getTtl();
        this.avgSpeedDown = point.getAvgSpeedDown();
        this.maxSpeedDown = point.getMaxSpeedDown();
        this.minSpeedDown = point.getMinSpeedDown();
        this.webpageSpeedTest = point.getWebpageSpeedTest();
    }

    /**
     * 将所有boolean值设置为true
     */
    public void setTrue() {
        // Sets every one of the fourteen flags, so a consumer reading flags treats all values as
        // changed.
        this._MAC = true;
        this._SSID = true;
        this._signStrength = true;
        this._linkSpeed = true;
        this._adjoinFrequencyDisturb = true;
        this._equalFrequencyDisturb = true;
        this._neighborDisturb = true;
        this._signStrength = true;
        this._lossPacket = true;
        this._netTimeTelay = true;
        this._ttl = true;
        this._webpageSpeedTest = true;
        this._avgSpeedDown = true;
        this._maxSpeedDown = true;
        this._minSpeedDown = true;
    }

    /**
     * 将所有boolean值设置为false
     */
    public void setFalse() {
        // Clears all fourteen flags and leaves the values as they are.
        this._MAC = false;
        this._SSID = false;
        this._signStrength = false;
        this._linkSpeed = false;
        this._adjoinFrequencyDisturb = false;
        this._equalFrequencyDisturb = false;
        this._neighborDisturb = false;
        this._signStrength = false;
        this._lossPacket = false;
        this._netTimeTelay = false;
        this._ttl = false;
        this._avgSpeedDown = false;
        this._maxSpeedDown = false;
        this._minSpeedDown = false;
        this._webpageSpeedTest = false;
    }

}
