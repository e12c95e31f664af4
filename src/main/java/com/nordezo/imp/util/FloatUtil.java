package com.nordezo.imp.util;

public class FloatUtil {

    /**
     * 保留两位小数: 12.345f gives 12.35f (half up).
     */
    public static float changeFloatTwo(float value) {
        return Math.round(value * 100f) / 100f;
    }
}
