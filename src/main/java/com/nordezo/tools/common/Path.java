package com.nordezo.tools.common;

import android.os.Environment;

import java.io.File;

/**
 * 文件目录
 */
public class Path {
    /** 户型图、热力图图片目录 */
    public static String PIC_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "WIFI" + File.separator + "pic" + File.separator;
}
