/*
 * Turns an image name into the id of a mipmap resource in this app, or 0 when no such resource
 * exists.
 */
package com.nordezo.tools.utils;

import android.content.Context;

/**
 * 获取图标id工具类
 */

public class ResourcesIdUtil {
	/**
	 * 根据图片名获取其id
	 * @param context
	 * @return
	 */
	public static int getImgIdFromName(Context context,String imageName) {
		String packageName = context.getPackageName();
		// The qualified "package:type/name" string overrides the defType and defPackage arguments,
		// so the lookup is always made in mipmap. getIdentifier returns 0 when nothing matches.
		return context.getResources().getIdentifier("com.nordezo.tools:mipmap/" + imageName, "drawable", packageName);
	}
}
