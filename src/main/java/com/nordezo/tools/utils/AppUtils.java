/*
 * Looks up this app's own package info and returns versionCode, falling back to 0 only when
 * NameNotFoundException is thrown.
 */
package com.nordezo.tools.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息工具类
 */
public class AppUtils {

	/**
	 * 获取版本号，取不到时返回0
	 */
	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
