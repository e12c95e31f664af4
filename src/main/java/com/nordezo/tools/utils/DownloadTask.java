/*
 * Downloads one URL to a local file path when run, and reports the outcome through a
 * DownloadCallBack. An IOException is reported as a failure, and any other exception through
 * downException. setDownloadCallBack must be called before run, because run calls the callback
 * without a null check.
 */
package com.nordezo.tools.utils;

import android.util.Log;

import com.nordezo.tools.request.HttpUtils;

import java.io.IOException;

public class DownloadTask implements Runnable {

    private static final String TAG = "DownloadTask";
    private String fileSavePath;
    private String downUrl;
    private DownloadCallBack downloadCallBack;


    public DownloadTask(String downUrl,String fileSavePath){
        this.downUrl=downUrl;
        this.fileSavePath=fileSavePath;
    }


    @Override
    public void run() {
        Log.i(TAG, "run: default " + Thread.currentThread().getName());
        // Called only for its side effect; the returned instance is discarded, and the download
        // goes through a static method.
        HttpUtils.getInstance();
        try {
            HttpUtils.downloadFile1(downUrl,fileSavePath);
            downloadCallBack.downSuccuss();
        } catch (IOException e) {
            Log.i(TAG, "IO: " + e.toString());
            e.printStackTrace();
            downloadCallBack.downFailed();
        } catch (Exception e) {
            Log.i(TAG, "EX: " + e.toString());
            e.printStackTrace();
            downloadCallBack.downException();
        }
    }


    public interface DownloadCallBack {
        void downSuccuss();
        void downFailed();
        void downException();
    }

    public void setDownloadCallBack(DownloadCallBack downloadCallBack){
        this.downloadCallBack = downloadCallBack;
    }

}
