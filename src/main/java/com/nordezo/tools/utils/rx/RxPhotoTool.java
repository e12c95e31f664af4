/*
 * Turns a picked image Uri into a file-system path. Document Uris from the external-storage,
 * downloads and media providers are decoded from their document id. Plain content Uris are looked
 * up through the resolver's DATA column, and file Uris give their path directly. Every case it
 * does not handle returns null. The two public static Uri fields are shared slots for camera and
 * crop results.
 */
package com.nordezo.tools.utils.rx;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * 图片工具类
 */
public class RxPhotoTool {

	/** 相机拍照保存的图片Uri */
	public static Uri imageUriFromCamera;
	/** 裁剪后的图片Uri */
	public static Uri cropImageUri;

	/**
	 * 根据Uri取得图片的绝对路径，取不到返回null
	 */
	public static String getImageAbsolutePath(Context context, Uri uri) {
		if (uri == null) return null;
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			// Ids are split on ":"; split[0] is the volume or media type and split[1] the rest, so
			// "primary:DCIM/a.jpg" becomes the external storage root plus "/DCIM/a.jpg".
			String[] split = docId.split(":");
			String authority = uri.getAuthority();
			if ("com.android.externalstorage.documents".equals(authority)) {
				// Only the primary volume is mapped; any other volume falls through to the final
				// null.
				if ("primary".equalsIgnoreCase(split[0])) {
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
			} else if ("com.android.providers.downloads.documents".equals(authority)) {
				// A "raw:" id already carries the path after its four-character prefix.
				if (docId.startsWith("raw:")) return docId.substring(4);
				// Only an all-digit id can become a row id, so anything else returns null before
				// Long.valueOf could throw.
				if (!TextUtils.isDigitsOnly(docId)) return null;
				Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
						Long.valueOf(docId));
				return getDataColumn(context, contentUri, null, null);
			} else if ("com.android.providers.media.documents".equals(authority)) {
				Uri contentUri = null;
				if ("image".equals(split[0])) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(split[0])) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(split[0])) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				// For a type other than image, video or audio contentUri stays null and
				// getDataColumn returns null.
				return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/**
	 * Queries only the DATA column and returns the first row's value; no row, a null cursor or any
	 * exception gives null, and the cursor is closed in every case.
	 */
	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		if (uri == null) return null;
		String[] projection = {MediaStore.MediaColumns.DATA};
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return null;
	}
}
