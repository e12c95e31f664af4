package com.nordezo.tools.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.nordezo.tools.utils.NetUtils;

/**
 * 网络变化广播：回调"netBreak"、"mobile"或"wifi"，Wi-Fi时随后在后台检查外网，再回调"wifi_y"/"wifi_n"。
 * 回调都在主线程
 */
public class NetWorkBroadcastReceiver extends BroadcastReceiver {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private NetWorkChanageListen mListen;

    public interface NetWorkChanageListen {
        void netWorkChange(String state);
    }

    public void setNetWorkChangeListen(NetWorkChanageListen listen) {
        this.mListen = listen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context appContext = context.getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            sendState("netBreak");
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            sendState("wifi");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendState(NetUtils.isWifiOnline(appContext) ? "wifi_y" : "wifi_n");
                }
            }).start();
        } else {
            sendState("mobile");
        }
    }

    private void sendState(final String state) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListen != null) {
                    mListen.netWorkChange(state);
                }
            }
        });
    }
}
