/*
 * Gathers test-point measurements for the currently connected Wi-Fi network. startTest must run
 * first: it snapshots the connected network info and the scan list into fields of the shared
 * singleton, and the band, signal, link speed and interference getters read those snapshots.
 * Interference is counted from the scan list relative to the connected channel. Delay and packet
 * loss come from NetLinkManage, while SSID and MAC are read live from WifiManage.
 */
package com.nordezo.imp.evaluation.manage;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import com.nordezo.imp.evaluation.interfaces.Test;
import com.nordezo.imp.ping.bean.PingResBean;
import com.nordezo.imp.util.ChannelUtils;
import com.nordezo.imp.util.FrequencyUtil;
import com.nordezo.imp.wifi.bean.ConnectedWifiInfo;
import com.nordezo.imp.wifi.bean.ScanWifiArrInfo;
import com.nordezo.imp.wifi.bean.ScanWifiInfo;
import com.nordezo.imp.wifi.manage.WifiManage;

import java.util.List;

/**
 * 测试点管理类
 */

public class TestPointManage implements Test {

    /**
     * Wifi连接信息类
     */
    private ConnectedWifiInfo connectedWifiInfo = null;
    /**
     * Wifi扫描信息类
     */
    private ScanWifiArrInfo scanWifiArrInfo = null;
    /**
     * Wifi管理类
     */
    private WifiManage wifiManage = null;

    private static TestPointManage testPointManage;

    /**
     * Lazily creates one shared instance; every caller sees the snapshots taken by the most recent
     * startTest.
     */
    public static TestPointManage getIntance() {
        if (testPointManage == null) {
            testPointManage = new TestPointManage();
        }
        return testPointManage;
    }


    @Override
    public void startTest(Context context) throws Exception {
        wifiManage = WifiManage.getIntance(context);
        connectedWifiInfo = wifiManage.getConnectedWifiInfo();
        // Both snapshots are fixed at this moment and later getters do not refresh them, so call
        // startTest again to measure a new point.
        scanWifiArrInfo = WifiManage.getIntance(context).getScanWifiInfo();
    }

    /**
     * 获取频段
     *
     * @return 返回频段
     */
    @Override
    public String getFrequencyBand() throws Exception {
        return FrequencyUtil.getWifiFrequencyBand(connectedWifiInfo.getFrequency());
    }

    /**
     * 获取网络延时
     *
     * @return 网络时延
     */
    @Override
    public PingResBean getNetTimeTelay() throws Exception {
        PingResBean bean = null;
        try {
            // Any exception from NetLinkManage is swallowed and null is returned, so callers must
            // handle a null result.
            bean = NetLinkManage.getIntance().getNetTimeTelay();
        } catch (Exception e) {
        }
        return bean;
    }

    /**
     * 获取网络丢包率
     *
     * @return 网络丢包率
     */
    @Override
    public String getLossPacket() throws Exception {
        // Defaults to "100%" so that a failed measurement reads as total loss instead of throwing.
        String s = "100%";
        try {
            s = NetLinkManage.getIntance().getLossPacket();
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * 获取信号强度
     *
     * @return 信号强度
     */
    @Override
    public int getSignStrength() throws Exception {
        // Returns -1 as a marker when startTest has not stored connection info.
        if (connectedWifiInfo != null) {
            return connectedWifiInfo.getRSSI();

        }
        return -1;
    }

    /**
     * 获取信道干扰
     *
     * @return 干扰值
     */
    @Override
    public int getNeighborDisturb() throws Exception {
        // Sum of the adjacent-channel and same-channel counts; for example, 3 neighbours within
        // four channels plus 1 on the same channel gives 4.
        return getAdjoinFrequencyDisturb() + getEqualFrequencyDisturb();
    }

    /**
     * 获取邻频干扰
     *
     * @return 返回相邻信道的个数
     */
    @Override
    public int getAdjoinFrequencyDisturb() throws Exception {
        int currentChannel = ChannelUtils.getChannelByFrequency(connectedWifiInfo.getFrequency());
        int disturbCount = 0;
        // Uses a window of four channels on each side. With the connection on channel 6, scan
        // entries on channels 2 to 10 except 6 are counted, and channel 11 is not. Throws
        // NullPointerException if startTest has not run.
        int adjacentFactor = 4;
        List<ScanWifiInfo> tempInfos = scanWifiArrInfo.getScanWifiInfos();
        for (int i = 0; i < tempInfos.size(); i++) {
            if ((currentChannel - adjacentFactor <= tempInfos.get(i).getChannel()) && (tempInfos.get(i).getChannel() <= currentChannel + adjacentFactor) && (tempInfos.get(i).getChannel() != currentChannel)) {
                disturbCount++;
            }

        }
        return disturbCount;
    }

    /**
     * 获取同频干扰
     *
     * @return 返回同信道的个数
     */
    @Override
    public int getEqualFrequencyDisturb() throws Exception {
        int currentChannel = ChannelUtils.getChannelByFrequency(connectedWifiInfo.getFrequency());
        int disturbCount = 0;
        List<ScanWifiInfo> tempInfos = scanWifiArrInfo.getScanWifiInfos();
        for (int i = 0; i < tempInfos.size(); i++) {
            if (currentChannel == tempInfos.get(i).getChannel()) {
                disturbCount++;
            }
        }
        // One match is subtracted from the count, so three scan entries on the connected channel
        // give 2, and no match gives -1.
        disturbCount -= 1;
        return disturbCount;
    }

    /**
     * 获取连接速率
     *
     * @return 连接速率
     */
    @Override
    public int getLinkSpeed() throws Exception {
        return connectedWifiInfo.getLinkSpeed();
    }

    /**
     * 获取Wifi名
     *
     * @return Wifi名
     */
    @Override
    public String getSSID(Context context) throws Exception {
        // Android wraps a UTF-8 SSID in double quotes; every quote character is removed here.
        return WifiManage.getIntance(context).getWifiInfo().getSSID().replaceAll("\"", "");
    }

    /**
     * 获取路由器MAC
     *
     * @return MAC
     */
    @Override
    public String getMAC(Context context) throws Exception {
        return WifiManage.getIntance(context).getWifiInfo().getBSSID();
    }

    /**
     * 获取当前连接的路由器的信道
     *
     * @param context 上下文对象
     * @return 路由器信道
     */
    private int getChannel(Context context) {
        List<ScanResult> tempResults = WifiManage.getIntance(context).getScanWifiResult();
        WifiInfo wifiInfo = WifiManage.getIntance(context).getWifiInfo();
        // Compares the raw SSID string of each scan result and returns the channel of the first
        // match, or 0 when none matches.
        for (int i = 0; i < tempResults.size(); i++) {
            if (tempResults.get(i).SSID.equals(wifiInfo.getSSID())) {
                return ChannelUtils.getChannelByFrequency(tempResults.get(i).frequency);
            }
        }
        return 0;
    }

}
