/*
 * Three independent checks an activity can combine when the app leaves the foreground: whether
 * this app's process is in the foreground, whether a home-screen app owns the top task, and
 * whether the keyguard is locked.
 */
package com.nordezo.tools.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * 防界面劫持：判断应用切到后台的原因
 */
public class AntiHijackingUtil {

	/**
	 * 本应用是否在前台
	 */
	public static boolean checkActivity(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// A null process list is treated as background.
		if (processes == null) return false;
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// The process name must equal the package name, so only the app's main process counts,
			// not processes with a suffix.
			if (process.processName.equals(context.getPackageName())
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 桌面(Launcher)是否在最上面
	 */
	public static boolean isHome(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) return false;
		String top = tasks.get(0).topActivity.getPackageName();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// Lists every installed home-screen app, so any launcher counts, not just the default one.
		List<ResolveInfo> homes = context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo info : homes) {
			if (info.activityInfo.packageName.equals(top)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否锁屏
	 */
	public static boolean isScreenLocked(Context context) {
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		return km.isKeyguardLocked();
	}
}
