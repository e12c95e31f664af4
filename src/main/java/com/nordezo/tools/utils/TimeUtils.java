/*
 * Formats the current time in the default time zone, shifted by a whole number of days, as text in
 * the default locale; a new SimpleDateFormat is made on each call, so no formatter is shared
 * between threads.
 */
package com.nordezo.tools.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeUtils {

	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 当前时间加上days天后的日期时间
	 */
	public static String getCurrDateAndTime(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat(FORMAT, Locale.getDefault()).format(calendar.getTime());
	}

	public static String getCurrentTimeInString() {
		return getCurrDateAndTime(0);
	}
}
