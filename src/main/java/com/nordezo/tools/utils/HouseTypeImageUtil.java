/*
 * Hands the gallery Uri to RxPhotoTool.getImageAbsolutePath and returns its path unchanged.
 */
package com.nordezo.tools.utils;

import android.content.Context;
import android.net.Uri;

import com.nordezo.tools.utils.rx.RxPhotoTool;

/**
 * 户型图工具类
 */
public class HouseTypeImageUtil {

	/**
	 * 根据相册返回的Uri取得图片的文件路径
	 */
	public static String getUriPath(Context context, Uri uri) {
		return RxPhotoTool.getImageAbsolutePath(context, uri);
	}
}
