/*
 * Reads device identifiers from TelephonyManager and Settings.Secure. getDevUUID builds a UUID
 * string from ANDROID_ID, the device ID and the SIM serial once, under a class lock, and caches
 * it. getIMEI and getIMSI query on every call and replace null with "" or "--".
 */
package com.nordezo.imp.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DevInfo {

    private static String uniqueId;

    public static String getDevUUID(Context context) {
        synchronized (DevInfo.class) {

            // Computed on the first call only; later calls return the cached string whatever
            // Context they pass.
            if (uniqueId == null) {

                final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                final String tmDevice, tmSerial, androidId;

                // Concatenating with "" turns a null result into the text "null", so hashCode
                // always has a string.
                tmDevice = "" + tm.getDeviceId();

                tmSerial = "" + tm.getSimSerialNumber();

                androidId = "" + Settings.Secure.getString(context.getContentResolver(),

                        Settings.Secure.ANDROID_ID);

                // High 64 bits come from the ANDROID_ID hash; low bits are the device-id hash
                // shifted up 32, OR'd with the SIM-serial hash taken unsigned. Equal inputs always give the same
                // UUID.
                UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));

                uniqueId = deviceUuid.toString();

            }

        }

        return uniqueId;
    }

    public static String getIMEI(Context context) {

        TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);// phone手机

        String imei = phoneMgr.getDeviceId();// 获取imei
        if (imei == null) {
            imei = "";
        }
        return imei;
    }

    public static String getIMSI(Context context) {
        TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);// phone手机
        String imsi = phoneMgr.getSubscriberId();// 获取imsi
        if (imsi == null) {
            imsi = "--";
        }
        return imsi;
    }
}
