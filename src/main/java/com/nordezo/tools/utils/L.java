/*
 * Wraps android.util.Log behind one static switch. While isLog is false, calls at every level are
 * dropped, and setIsLog changes this for all callers in the process.
 */
package com.nordezo.tools.utils;

import android.util.Log;

/**
 * Log输出工具类，可以生产环境的apk用setIsLog(false)方法把功能关闭，效果和错误信息输出日志
 */
public class L {
	
	private static boolean isLog = true;
	public static void setIsLog(boolean isLog) {
		L.isLog = isLog;
	}
	
	public static void i(String TAG,String msg) {
		if (isLog)
			Log.i(TAG, msg);
	}
	public static void e(String TAG,String msg) {
		if (isLog)
			Log.e(TAG, msg);
	}
	public static void d(String TAG,String msg) {
		if (isLog)
			Log.d(TAG, msg);
	}
	public static void v(String TAG,String msg) {
		if (isLog)
			Log.v(TAG, msg);
	}
	public static void w(String TAG,String msg) {
		if (isLog)
			Log.w(TAG, msg);
	}
	
	
}
