/*
 * Measures bytes received on non-mobile interfaces using Android's TrafficStats counters, which
 * count since boot. initData records a baseline, splitting the receive and send totals into a
 * mobile part and the remainder. getDataBetween subtracts that baseline from the current
 * non-mobile receive count, scales the result and formats it through replaceSpeed. Callers share
 * one instance through getInstance, and initData must run first; otherwise the baseline is zero
 * and the whole count since boot is reported.
 */
package com.nordezo.imp.webtest.manage;

import android.net.TrafficStats;

import java.text.DecimalFormat;

/**
 * @Filename: AmountOfDataManage.java
 * @Description: 用流量
 */
public class AmountOfDataManage {
    private static AmountOfDataManage amountOfDataManage;
    private long mobileRecvSum = 0;
    private long mobileSendSum = 0;
    private long wlanRecvSum = 0;
    private long wlanSendSum = 0;

    private DecimalFormat showFloatFormat = new DecimalFormat("0.00");
    //int 倍数
    private int base = 8;

    /**
     * Creates the instance on the first call and hands back that same object on every later call.
     */
    public static AmountOfDataManage getInstance() {
        //实例为空时创建
        if (amountOfDataManage == null) {
            amountOfDataManage = new AmountOfDataManage();
        }
        return amountOfDataManage;
    }
    private long rxtxTotal = 0;
    /**
     * 以无线流的总流量减去移动流的流量得到wlan流量
     */
    public String getDataBetween() {
        double rcount = TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes() - wlanRecvSum; //流量单位，先简单定义到M
        // Dividing by 1024 twice gives mebibytes, and multiplying by base turns bytes into bits;
        // for example, 2,097,152 new bytes gives 2 × 8 = 16.0, shown as "16.00Mb".
        double speed = rcount / 1024.0/1024.0 * base;
        //格式化转换一下速率
        return replaceSpeed(speed);
    }

    private String replaceSpeed(double speed) {
        //如果速率连1都不到，就按Kb算
        if (speed < 1) {
            // Values under 1 are scaled by 1000, so 0.5 becomes "500.00Kb".
            return showFloatFormat.format(speed * 1000) + "Kb";
        } else {
            return showFloatFormat.format(speed) + "Mb";
        }
    }


    /**
     * 初始化所有相关数据
     */
    public void initData() {

        mobileRecvSum = TrafficStats.getMobileRxBytes();
        mobileSendSum = TrafficStats.getMobileTxBytes();
        // The non-mobile baseline is the overall total minus the mobile counter read just above.
        wlanRecvSum = TrafficStats.getTotalRxBytes() - mobileRecvSum;
        wlanSendSum = TrafficStats.getTotalTxBytes() - mobileSendSum;
        rxtxTotal = TrafficStats.getTotalRxBytes();
    }


}
