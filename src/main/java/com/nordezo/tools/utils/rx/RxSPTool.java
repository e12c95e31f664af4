/*
 * Stores a string under a key in the private "config" preferences of the given context, applied
 * asynchronously.
 */
package com.nordezo.tools.utils.rx;

import android.content.Context;

/**
 * SharedPreferences工具类
 */
public class RxSPTool {

	private static final String FILE_NAME = "config";

	public static void putContent(Context context, String key, String value) {
		context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
