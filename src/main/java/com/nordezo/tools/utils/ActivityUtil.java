/*
 * Starts activities by class, optionally with one int extra, through a shared intent builder.
 */
package com.nordezo.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转工具类
 */
public class ActivityUtil {

	public static void Go(Context context, Class<?> cls) {
		context.startActivity(newIntent(context, cls));
	}

	/**
	 * 跳转并带一个int参数
	 */
	public static void Go(Context context, Class<?> cls, String key, int value) {
		Intent intent = newIntent(context, cls);
		intent.putExtra(key, value);
		context.startActivity(intent);
	}

	private static Intent newIntent(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		// A non-activity context such as an application or a service has no task to start into, so
		// NEW_TASK is needed or startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
}
