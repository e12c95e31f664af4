/*
 * Answers connectivity questions from ConnectivityManager. getConnectedType gives the active
 * network's type, and isWifiOnline builds on it by also requiring, on API 23 and up, that the
 * system has validated internet access on the active network.
 */
package com.nordezo.tools.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 网络状态工具类（只读连接状态，不访问网络，可在主线程调用）
 */
public class NetUtils {

	/**
	 * 当前网络类型(ConnectivityManager.TYPE_WIFI等)，未连接返回-1
	 */
	public static int getConnectedType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return info.getType();
		}
		return -1;
	}

	/**
	 * WIFI已连接且可以上网(6.0以上看系统的网络验证结果，以下只看是否连接)
	 */
	public static boolean isWifiOnline(Context context) {
		if (getConnectedType(context) != ConnectivityManager.TYPE_WIFI) {
			return false;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			Network network = cm.getActiveNetwork();
			NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
			// VALIDATED is set only after the system's own connectivity check succeeds, so Wi-Fi
			// behind a captive portal reads as offline.
			return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
		}
		return true;
	}
}
