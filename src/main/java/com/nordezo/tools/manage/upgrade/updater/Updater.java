/*
 * Starts an APK download through the system DownloadManager, taking the title, description,
 * network types and media scanning from an UpdaterConfig. The shared lazily created instance can
 * run download repeatedly. Each call deletes the previous file and queues a new download whose id
 * replaces the stored one.
 */
package com.nordezo.tools.manage.upgrade.updater;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.nordezo.tools.common.UpGradeInfo;
import com.nordezo.tools.utils.SharedPreferencesHelp;

import java.io.File;

/**
 * 用系统DownloadManager下载升级包到UpGradeInfo.apkFilePath，
 * 下载ID存入"DownLoad"/"ID"，完成后由CompleteReceiver安装
 */
public class Updater {
    private static final String TAG = "Updater";
    private static Updater instance;
    private boolean showLog;

    public static synchronized Updater get() {
        if (instance == null) {
            instance = new Updater();
        }
        return instance;
    }

    /**
     * Only controls whether download logs the queued id and URL.
     */
    public Updater showLog(boolean showLog) {
        this.showLog = showLog;
        return this;
    }

    public void download(UpdaterConfig config) {
        Context context = config.getContext();
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // 删除旧的安装包，否则DownloadManager会另起文件名
        new File(UpGradeInfo.apkFilePath).delete();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(config.getFileUrl()));
        request.setAllowedNetworkTypes(config.getAllowedNetworkTypes());
        // 直接下载到UpGradeInfo.apkFilePath（"WIFI"不是标准公共目录，10.0起不能用setDestinationInExternalPublicDir）
        request.setDestinationUri(Uri.fromFile(new File(UpGradeInfo.apkFilePath)));
        request.setTitle(config.getTitle());
        request.setDescription(config.getDescription());
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);
        if (config.isCanMediaScanner()) {
            request.allowScanningByMediaScanner();
        }
        // enqueue only queues the download and returns its id at once; the file appears later.
        long id = downloadManager.enqueue(request);
        SharedPreferencesHelp.getInstance("DownLoad").putLong("ID", id);
        if (showLog) {
            Log.i(TAG, "download id=" + id + ", url=" + config.getFileUrl());
        }
    }
}
