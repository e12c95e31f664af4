/*
 * Turns a power string such as "20W" into a width factor of 1, 1.5 or 2, using thresholds at 5 and
 * 10.
 */
package com.nordezo.tools.utils;

public class WifiDevPowerUtil {
    /**
     * 小于等于5（<=5）就几个线格，大于5并且不大于10（>5 && <=10）就几个线格
     *
     * @param powerStr 功率值 例: 20W
     * @return 返回显示的线格数
     */
    public static final float getPower(String powerStr) {
        int powerInt = 0;
        if (powerStr != null && !powerStr.isEmpty()) {
            // The string is parsed as an int after W or w is removed, e.g. "8W" gives 8 and then
            // 1.5f, "20W" gives 2f, and null or "" stays 0 and gives 1f. "1.5W" or "20 W" throws
            // an uncaught NumberFormatException.
            powerInt = Integer.valueOf(powerStr.replace("W", "").replace("w", ""));
        }
        if (powerInt <= 5) {
            return 1f;
        } else if (powerInt > 5 && powerInt <= 10) {
            return 1.5f;
        }
        return 2f;
    }
}
