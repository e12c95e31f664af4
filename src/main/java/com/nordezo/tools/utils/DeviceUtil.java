/*
 * Converts sp to pixels with the font scale; adding 0.5 before truncation rounds, so 15sp at scale
 * 1.5 gives 22.5 + 0.5, truncated to 23.
 */
package com.nordezo.tools.utils;

import android.content.Context;

/**
 * 屏幕单位转换
 */
public class DeviceUtil {

	public static int sp2px(Context context, float spValue) {
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}
}
