package com.nordezo.tools.utils;

public class WifiDevPowerUtil {
    /**
     * 小于等于5（<=5）就几个线格，大于5并且不大于10（>5 && <=10）就几个线格
     *
     * @param luaPowerStr 功率值 例: 20W
     * @return 返回显示的线格数
     */
    public static final float getPower(String luaPowerStr) {
        int powerInt = 0;
        if (luaPowerStr != null && !luaPowerStr.isEmpty()) {
            powerInt = Integer.valueOf(luaPowerStr.replace("W", "").replace("w", ""));
        }
        if (powerInt <= 5) {
            return (float) 1;
        } else if (powerInt > 5 && powerInt <= 10) {
            return (float) 1.5;
        }
        return (float) 2;
    }
}
