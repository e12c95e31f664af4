/*
 * Maps a Wi-Fi scan result's capabilities string to a short security label, or "" when nothing
 * matches. PSK forms are checked before WEP, and WEP before plain WPA or EAP, so the first match
 * in that order decides. For example "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" gives "WPA/WPA2-PSK".
 */
package com.nordezo.imp.util;

import android.text.TextUtils;

public class EncryptionUtils {

    /**
     * 根据扫描结果的capabilities字符串得到加密类型，未识别时返回空串
     */
    public static String getEncryptionType(String capabilities) {
        String securityType = "";
        if (!TextUtils.isEmpty(capabilities)) {
            if (capabilities.contains("WPA-PSK")) {
                if (capabilities.contains("WPA2-PSK")) {
                    securityType = "WPA/WPA2-PSK";
                } else {//WPA-PSK
                    securityType = "WPA-PSK";
                }

            } else if (capabilities.contains("WPA2-PSK")) {
                securityType = "WPA2-PSK";
            } else if (capabilities.contains("WEP")) {
                securityType = "WEP";
            } else if (capabilities.contains("WPA")) {
                if (capabilities.contains("WPA2")) {
                    securityType = "WPA/WPA2";
                } else {
                    securityType = "WPA";
                }
            } else if (capabilities.contains("EAP")) {
                securityType = "EAP";
            }
        }
        return securityType;
    }
}
