/*
 * Shows a short or long Android toast with the given text; both methods skip the toast entirely
 * when the context is null instead of failing.
 */
package com.nordezo.tools.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类，context为null时不显示
 */
public class ToastUtil {

	public static void showShort(Context context, CharSequence message) {
		if (context != null) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showLong(Context context, CharSequence message) {
		if (context != null) {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
	}
}
