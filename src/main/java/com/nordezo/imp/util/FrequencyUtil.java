/*
 * Maps a frequency in MHz to "2.4G" for 2401–2499, "5G" for 4901–5899, otherwise "".
 */
package com.nordezo.imp.util;

/**
 * 得到无线接入设备频段
 */

public class FrequencyUtil {

    public static String getWifiFrequencyBand(int frequency) {

        // 根据频率判断频段。
        if (frequency > 2400 && frequency < 2500) {
            return "2.4G";
        } else if (frequency > 4900 && frequency < 5900) {
            return "5G";
        } else {
            return "";
        }

    }


}
