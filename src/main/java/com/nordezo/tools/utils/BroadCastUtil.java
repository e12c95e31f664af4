/*
 * Registers a new WifiInfoReceiver for Wi-Fi scan-result broadcasts and hands it the caller's
 * ScanEnd callback.
 */
package com.nordezo.tools.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.nordezo.imp.broadcast.WifiInfoReceiver;

public class BroadCastUtil {
    /**
     * 注册扫描监听
     */
    public static void RegisterWifiInfoReceiver(Context context, WifiInfoReceiver.ScanEnd scanEndEvent) {
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        WifiInfoReceiver receiver = new WifiInfoReceiver();
        // Each call registers a separate receiver and does not return it to the caller.
        context.registerReceiver(receiver, intentfilter);
        receiver.scanEndListen(scanEndEvent);
    }
}
