package com.nordezo.imp.evaluation.interfaces;

import android.content.Context;

import com.nordezo.imp.ping.bean.PingResBean;

/**
 * 测试接口
 */

public interface Test {


    /**
     * 开始测试
     */
    void startTest(Context context) throws Exception;

    /**
     * 获取频段
     *
     * @return 返回频段
     */
    String getFrequencyBand() throws Exception;

    /**
     * 获取网络延时
     *
     * @return 网络时延
     */
    PingResBean getNetTimeTelay() throws Exception;

    /**
     * 获取网络丢包率
     *
     * @return 网络丢包率
     */
    String getLossPacket() throws Exception;

    /**
     * 获取信号强度
     *
     * @return 信号强度
     */
    int getSignStrength() throws Exception;

    /**
     * 获取连接速率
     *
     * @return 连接速率
     */
    int getLinkSpeed() throws Exception;

    /**
     * 获取Wifi名
     *
     * @return Wifi名
     */
    String getSSID(Context context) throws Exception;

    /**
     * 获取路由器MAC
     *
     * @return MAC
     */
    String getMAC(Context context) throws Exception;

    /**
     * 获取信道干扰
     *
     * @return 干扰值
     */
    int getNeighborDisturb() throws Exception;

    /**
     * 获取邻频干扰
     *
     * @return 返回相邻信道的个数
     */
    int getAdjoinFrequencyDisturb() throws Exception;

    /**
     * 获取同频干扰
     *
     * @return 返回同信道的个数
     */
    int getEqualFrequencyDisturb() throws Exception;

}
