/*
 * Wraps one private SharedPreferences file, opened by name through the application context, with
 * string and long reads and writes and a clear. Every write goes through a fresh editor finished
 * with apply, which updates the in-memory values at once and saves to disk in the background.
 */
package com.nordezo.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordezo.tools.common.App;

/**
 * SharedPreferences工具类，按文件名取实例
 */
public class SharedPreferencesHelp {

	private final SharedPreferences sp;

	private SharedPreferencesHelp(String fileName) {
		sp = App.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	/**
	 * Each call builds a new wrapper around the named file; no instance is cached here.
	 */
	public static SharedPreferencesHelp getInstance(String fileName) {
		return new SharedPreferencesHelp(fileName);
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).apply();
	}

	/**
	 * 没有该键时返回""
	 */
	public String getString(String key) {
		return sp.getString(key, "");
	}

	public void putLong(String key, long value) {
		sp.edit().putLong(key, value).apply();
	}

	public long getLong(String key, long defValue) {
		return sp.getLong(key, defValue);
	}

	public void clearData() {
		sp.edit().clear().apply();
	}
}
