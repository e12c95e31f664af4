/*
 * Holds one default-configured Gson, created when the class loads and returned to every caller.
 */
package com.nordezo.tools.utils;

import com.google.gson.Gson;

/**
 * 全局共用的Gson
 */
public class GsonUtil {

	private static final Gson gson = new Gson();

	public static Gson getInstance() {
		return gson;
	}
}
