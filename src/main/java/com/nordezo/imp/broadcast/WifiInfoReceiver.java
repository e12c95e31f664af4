/*
 * Turns Wi-Fi broadcasts into a single callback. The listener set through scanEndListen receives
 * SCAN_END_TAG for the scan-results-available action and SCAN_FAIL_TAG for any other action the
 * receiver is registered for.
 */
package com.nordezo.imp.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * 监听Wifi扫描结果
 */

public class WifiInfoReceiver extends BroadcastReceiver {

    private ScanEnd scanEnd;

    /**
     * 扫描结束标记
     */
    public static final int SCAN_END_TAG = 0;

    /**
     * 扫描失败标记
     */
    public static final int SCAN_FAIL_TAG = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // scanEndListen must be called before any broadcast arrives; with no listener set, either
        // branch throws NullPointerException.
        if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
            //wifi已成功扫描到可用wifi。
            scanEnd.scanEnd(SCAN_END_TAG);
        } else {
            scanEnd.scanEnd(SCAN_FAIL_TAG);
        }
    }

    /**
     * 扫描结束监听
     */
    public interface ScanEnd {

        /**
         * 扫描结束回调
         */
        void scanEnd(int tag);
    }

    public void scanEndListen(ScanEnd scanEnd) {
        this.scanEnd = scanEnd;
    }
}
