/*
 * Downloads one image on a new background thread and saves it in the picture folder, without
 * reporting any result back to the caller. The body is streamed into a .tmp file next to the
 * target, which is renamed to the final name only after the whole stream has been written.
 */
package com.nordezo.tools.manage.file;

import android.content.Context;
import android.util.Log;

import com.nordezo.tools.common.Path;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载图片到Path.PIC_PATH + fileName。先写临时文件，完成后再改名，
 * 所以目标文件一旦存在就是完整的
 */
public class PicDownManage {
    private static final String TAG = "PicDownManage";

    public static void download(Context context, final String url, final String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(Path.PIC_PATH);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                File tmp = new File(dir, fileName + ".tmp");
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // The connect times out after 10 s and each read after 20 s; a timeout throws,
                    // and the catch below logs it.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(20000);
                    // Any status other than 200 is logged and ends the task before a temp file is
                    // created, so the target file is left as it was.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        Log.e(TAG, "download failed, code " + conn.getResponseCode() + ": " + url);
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(tmp);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        // The file stream is closed here, before the rename, so every written byte
                        // is in tmp when it gets its final name.
                        out.close();
                        in.close();
                    }
                    if (!tmp.renameTo(file)) {
                        Log.e(TAG, "rename failed: " + file);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "download failed: " + url, e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    // After a successful rename tmp no longer exists, so this delete only removes
                    // a partial file left by a failed download or rename.
                    tmp.delete();
                }
            }
        }).start();
    }
}
