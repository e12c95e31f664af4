package com.nordezo.tools.manage.upgrade;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.nordezo.tools.common.UpGradeInfo;
import com.nordezo.tools.utils.SharedPreferencesHelp;

import java.io.File;

public class CompleteReceiver extends BroadcastReceiver {
    private static final String TAG = "CompleteReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Gives -1 when the broadcast carries no download id.
        long completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        SharedPreferencesHelp mSharedPreferencesHelp = SharedPreferencesHelp.getInstance("DownLoad");
        // Gives -1 when no id has been stored.
        long downLoadId = mSharedPreferencesHelp.getLong("ID", -1);
        //下载更新
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
            //如果下载的ID和之前的下载ID相同
            if (completeDownLoadId == downLoadId) {
                //7.0系统解决程序更新问题
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){

                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // Lets the installer read the content URI, which it could not open otherwise.
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Needed because the receiver's context is not an Activity.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The authority must match a provider declared for the app, and the file must
                    // lie under one of its configured paths.
                    Uri apkUri = FileProvider.getUriForFile(context, "com.nordezo.tools.fileprovider", new File(UpGradeInfo.apkFilePath));
                    install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    context.startActivity(install);

                }else{
                    // The boolean result is ignored, so a missing or empty apk simply installs
                    // nothing.
                    install(context,UpGradeInfo.apkFilePath);
                }
            }

            //通知栏下载
        }else {
            // Reached for any action other than download complete.
            Intent mIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        }
    }

    public static boolean install(Context mContext, String filePath) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        // Returns false for a missing path, a directory or an empty file, without starting any
        // activity.
        if ((!file.exists()) || (!file.isFile()) || (file.length() <= 0)){
            return false;
        }

        i.setDataAndType(Uri.parse("file://" + filePath),
                "application/vnd.android.package-archive");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(i);
        return true;
    }

}
