/*
 * Generic helpers for recursive deletion and folder creation, plus report helpers that list and
 * delete the .xml files directly inside the xml folder of external storage. The results of delete
 * and mkdirs are not passed back, so callers get no success signal.
 */
package com.nordezo.tools.utils;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具类
 */
public class FileUtil {

	/** 评估报告xml所在目录，与XMLCreatAndPaseManage.parseXml一致(每次取当前外部存储) */
	private static String xmlDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "xml";
	}

	/**
	 * 递归删除文件或文件夹
	 */
	public static void RecursionDeleteFile(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			// listFiles returns null on an I/O error, and then the folder's own delete below fails
			// if it still has children.
			if (children != null) {
				for (File child : children) {
					RecursionDeleteFile(child);
				}
			}
		}
		// Children go first, because a directory can only be deleted once it is empty.
		file.delete();
	}

	/**
	 * 文件夹不存在时创建
	 */
	public static void createFolder(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * 删除路径所指的文件
	 */
	public static void deleteFil(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 删除文件，文件夹连同其内容一起删除
	 */
	public static void deleteFile(File file) {
		if (file.exists()) {
			RecursionDeleteFile(file);
		}
	}

	public static boolean isExistsFile(String path) {
		return path != null && new File(path).exists();
	}

	/**
	 * 获取评估报告文件名列表(含.xml后缀)
	 */
	public static List<String> getReportFileList() {
		List<String> names = new ArrayList<>();
		// A missing folder gives null and so an empty list.
		File[] files = new File(xmlDir()).listFiles();
		if (files != null) {
			for (File file : files) {
				// Only plain files directly in the folder count; subfolders are not searched, and
				// the suffix check is case-sensitive, so .XML is skipped.
				if (file.isFile() && file.getName().endsWith(".xml")) {
					names.add(file.getName());
				}
			}
		}
		return names;
	}

	/**
	 * 删除一个评估报告文件
	 */
	public static void removeFileFromSDCard(String fileName) {
		deleteFil(xmlDir() + File.separator + fileName);
	}

	/**
	 * 删除全部评估报告文件
	 */
	public static void removeXmlFileFromSDCard() {
		// Takes the whole list first, then deletes each name through the same path builder.
		for (String name : getReportFileList()) {
			removeFileFromSDCard(name);
		}
	}
}
