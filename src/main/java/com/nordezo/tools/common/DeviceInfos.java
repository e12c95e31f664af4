package com.nordezo.tools.common;

/**
 * 设备信息
 */
public class DeviceInfos {
    public static String UUID;
}
