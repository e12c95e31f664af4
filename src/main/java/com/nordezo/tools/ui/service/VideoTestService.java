/*
 * Runs VideoSpeedManager on a one-second loop on the main thread: onCreate calls initData and
 * queues mUpdate, which calls updateView and posts itself again until onDestroy removes it. onBind
 * returns null, so the service is only started, not bound.
 */
package com.nordezo.tools.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.nordezo.imp.videotest.manage.VideoSpeedManager;

/**
 * 视频测速服务：启动时初始化VideoSpeedManager，之后每秒在主线程采样一次，销毁时停止
 */
public class VideoTestService extends Service {
    private static final long TIME_SPAN = 1000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mUpdate = new Runnable() {
        @Override
        public void run() {
            VideoSpeedManager.getInstance().updateView();
            mHandler.postDelayed(this, TIME_SPAN);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        VideoSpeedManager.getInstance().initData();
        mHandler.postDelayed(mUpdate, TIME_SPAN);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // onDestroy and the tick both run on the main thread, so no tick is mid-run here; removing
        // the one pending post ends the loop.
        mHandler.removeCallbacks(mUpdate);
        super.onDestroy();
    }
}
