package com.nordezo.tools.common;

import android.os.Environment;

import com.nordezo.tools.entity.version.VersionInfo;

import java.io.File;

/**
 * 版本升级信息
 */
public class UpGradeInfo {
    public static VersionInfo versionInfo;
    /** 下载的安装包，与download()的setDestinationInExternalPublicDir("WIFI", "wifi.apk")一致 */
    public static String apkFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "WIFI" + File.separator + "wifi.apk";
}
