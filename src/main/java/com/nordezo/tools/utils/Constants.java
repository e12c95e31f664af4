/*
 * Holds one public, non-final static flag, true by default, used as a global switch.
 */
package com.nordezo.tools.utils;

public class Constants {
    //是否开启适配图片接口
    public static boolean FIT_FLOOR_PLAN_INTERFACE = true;
}
