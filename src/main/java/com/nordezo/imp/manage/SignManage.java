/*
 * Maps an RSSI value to a signal-strength label text or a numeric tag, through a lazily created
 * shared instance.
 */
package com.nordezo.imp.manage;

/**
 * 信号强弱管理类，将rssi转换成信号强弱等级
 */

public class SignManage {

    private static SignManage signManage;

    public static SignManage getSignManage() {
        if (signManage == null) {
            signManage = new SignManage();
        }
        return signManage;
    }

    /**
     * 将信号强弱转换成字符串
     *
     * @param signH 信号强度值
     * @return 信号强弱等级
     */
    public String signTransformToStr(int signH) {
        //信号强度,信号强度需要数值，等级需要字符串,信号强度可能为空，无扫描到网络
        String signal;
        // A value of 0 is read as no network scanned and shown as "--". Otherwise, -40 and above
        // is strong, -41 to -70 is medium, and anything below is weak.
        if (signH == 0) {
            signal = "--";
        } else if (signH >= -40) {
            signal = "强";
        } else if (signH >= -70) {
            signal = "中等";
        } else {
            signal = "弱";
        }
        return signal;
    }

    /**
     * 将信号强弱转换成标签
     *
     * @param signH 信号强度
     * @return 标签
     */
    public int signTransformToTag(int signH) {
        int tag;
        //标记
        if (signH >= -40) {
            tag = 1;//信号强
        } else if (signH >= -70) {
            tag = 2;//信号中等
        } else if (signH >= -90) {
            tag = 3;//信号弱
        } else {
            tag = 4;//信号无
        }
        return tag;
    }


}
