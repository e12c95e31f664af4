package com.nordezo.imp.util;

public class RssiUtil {

    /**
     * 相同频段相邻信道干扰
     */
    public static int neighborDisturbTransform(int rssi) {
        // you can edit this area.
        return rssi;
    }

    /**
     * 相近频段相同信道干扰
     */
    public static int adjoinFrequencyDisturbTransform(int rssi) {
        // you can edit this area.
        return rssi;
    }

    /**
     * 同频干扰
     */
    public static int equalFrequencyDisturbTransform(int rssi) {
        // you can edit this area.
        return rssi;
    }

    /**
     * 将rssi(-120 ~ -20)线性映射为0 ~ 120的信号等级
     */
    public static int calculateSignalLevel(int rssi) {

        int signalLevel = 0;
        // Clamped: -120 or below gives 0, -20 or above gives 120.
        if (rssi <= -120) {
            signalLevel = 0;
        } else if (rssi >= -20) {
            signalLevel = 120;
        } else {
            // (rssi + 120) * 1.2, truncated: -70 gives 60, -65 gives 66.
            signalLevel = (int) ((float) (rssi - (-120)) * 120 / (-20 - (-120)));
        }
        return signalLevel;
    }
}
