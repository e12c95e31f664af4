/*
 * Connects to a Wi-Fi network by SSID, using a password saved per SSID. It prompts with a dialog
 * when no password is saved or the saved one fails. connectWifi reads the saved password,
 * disconnects, and adds the network through WifiManage. goForResult then either saves the password
 * in DES-encrypted form or blanks the entry and shows a toast. The dialog's confirm button repeats
 * the same add and result steps. The class also reads the current SSID and the device MAC address,
 * falling back to a network-interface scan.
 */
package com.nordezo.tools.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nordezo.imp.wifi.manage.WifiManage;
import com.nordezo.tools.R;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Wifi连接工具类
 */
public class WifiUtil {
	
	/**
	 * Shared static written by both connectWifi and the dialog's click handler; each writer reads
	 * it right after assigning it.
	 */
	private static boolean isSuccess;
	
	/**
	 * Name of the SharedPreferencesHelp store. Its keys are SSIDs, and its values are encrypted
	 * passwords, or "" after a failed connection.
	 */
	private static final String WIFI_PASSWORD_FILE_NAME = "wifiINFO";
	
	/**
	 * 连接Wifi
	 * @param context
	 */
	public static void connectWifi(Context context,final String SSID) {
	    WifiManage mWifiManage = WifiManage.getIntance(context);
	    // getPassword returns "" both when nothing is stored and when decryption throws, so both
	    // cases lead to the dialog.
	    String PassWord = getPassword(context,SSID);

		if (!"".equals(PassWord) && PassWord!=null) {
			mWifiManage.disconnectWifi(mWifiManage.getNetworkId());
			isSuccess =  mWifiManage.addNetwork(mWifiManage.createWifiInfo(SSID, PassWord));
			// When the saved password fails, goForResult blanks it and shows a toast, and then the
			// dialog below also opens.
			goForResult(isSuccess, context, SSID, PassWord);
			if (!isSuccess) {
				// 保存的密码已失效，重新输入
				inputPasswordByDialog(context, SSID, mWifiManage);
			}
		}else{
			inputPasswordByDialog(context, SSID, mWifiManage);
		}
	}
	
	/**
	 * 根据返回结果判断是否要保存密码
	 * @param PassWord
	 * @param isSuccess
	 */
	private static void goForResult(boolean isSuccess, Context context,
			String SSID, String PassWord) {
		if (isSuccess) {
			savePassword(context, SSID, PassWord);
		}else{
			SharedPreferencesHelp.getInstance(WIFI_PASSWORD_FILE_NAME).putString(SSID, "");
			ToastUtil.showShort(context, context.getString(R.string.connect_wifi_fail));
		}
	}

	/**
	 * 弹出dialog框输入密码
	 * @param mContext
	 * @param SSID  wifi名称
	 * @param mWifiManage
	 */
	private static void inputPasswordByDialog(final Context mContext, final String SSID, final WifiManage mWifiManage) {
		// A one-element array lets the anonymous listener store the entered text, since captured
		// locals must be effectively final.
		final String[] pass = new String[1];
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		View dialogView = View.inflate(mContext, R.layout.input_password_dialog, null);
		TextView ssid_name_connect = dialogView.findViewById(R.id.ssid_name_connect);
		final EditText password_connect = dialogView.findViewById(R.id.password_connect);
		Button bt_connect_wifi = dialogView.findViewById(R.id.bt_connect_wifi);
		Button bt_cancle_connect_wifi = dialogView.findViewById(R.id.bt_cancle_connect_wifi);
		ssid_name_connect.setText(SSID);
		
		builder.setView(dialogView);
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
	
		
		/** 连接wifi */
		bt_connect_wifi.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				pass[0] = password_connect.getText().toString().trim();
				// The input is trimmed, so a password of only spaces counts as empty. The dialog
				// then closes after a toast and does not connect.
				if ("".equals(pass[0]) || pass[0] == null)
				{
					ToastUtil.showShort(mContext, "请输入密码");
					alertDialog.dismiss();
				}else{
					mWifiManage.disconnectWifi(mWifiManage.getNetworkId());
					isSuccess =  mWifiManage.addNetwork(mWifiManage.createWifiInfo(SSID, pass[0]));
					alertDialog.dismiss();
					// The dialog is dismissed first, then the result is handled exactly as in
					// connectWifi.
					goForResult(isSuccess, mContext, SSID, pass[0]);
				}
			}
		});
		
		bt_cancle_connect_wifi.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				alertDialog.dismiss();
			}
		});
	}
	
	/**
	 * 将WIFI密码加密后以SSID为键保存到SharedPreferences
	 * @param password
	 */
	private static void savePassword(Context context, String SSID, String password) {
		SharedPreferencesHelp sharedPreferencesHelp = SharedPreferencesHelp.getInstance(WIFI_PASSWORD_FILE_NAME);
		try {
			// If encryption throws, the exception is only printed, and any earlier entry for this
			// SSID stays unchanged.
			sharedPreferencesHelp.putString(SSID, DES.encrypt(password));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static String getPassword(Context context, String SSID) {
		String password = "";
		SharedPreferencesHelp sharedPreferencesHelp = SharedPreferencesHelp.getInstance(WIFI_PASSWORD_FILE_NAME);
		try {
			// An empty or null entry gives ""; otherwise the stored value is decrypted.
			if ("".equals(sharedPreferencesHelp.getString(SSID)) || sharedPreferencesHelp.getString(SSID)==null) {
				password = "";
			}else{
				password = DES.decrypt(sharedPreferencesHelp.getString(SSID));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return password;
	}

	/**
	 * 获取wifi 名称
	 * @param context 上下文
	 * @return wifi名称
	 */
	public static String getWifiSsid(Context context){
	    WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        String ssid = wifiManager.getConnectionInfo().getSSID();
        // getSSID usually wraps the name in quotes, so the first and last characters are cut, e.g.
        // "\"Office\"" gives Office. An unquoted value such as "<unknown ssid>" loses its angle
        // brackets. A value shorter than two characters makes substring throw.
        ssid = ssid.substring(1, ssid.length()-1);
        return ssid;
    }
    /**
     * 获取手机wifi Mac地址
     * @param context 上下文
     * @return Mac 地址
     */
    public static String getMacAddress(Context context){
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            // Placeholder returned whenever no address can be read.
            return "--:--:--:--";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null){
            return "--:--:--:--";
        }
        String macAddress = wifiInfo.getMacAddress();
        // 通过wifiManager.getConnectionInfo().getMacAddress()可能无法获取到Mac地址，获取的是固定值：02:00:00:00:00:00
        if (!"02:00:00:00:00:00".equals(macAddress)){
            // Any value other than the fixed one is returned unchanged, including null.
            return wifiInfo.getMacAddress();
        }
        try {
            macAddress = macAddress();
            // macAddress() returns null when no interface named wlan0 has a hardware address,
            // which leads to the placeholder.
            if (!TextUtils.isEmpty(macAddress)){
                return macAddress;
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "--:--:--:--";
    }

    /**
     * Formats each interface's hardware address as uppercase hex pairs joined by colons, and keeps
     * only the one from the interface named wlan0. For example, bytes 0x0A, 0x1B become "0A:1B:"
     * and then "0A:1B". Interfaces without an address are skipped.
     */
    public static String macAddress() throws SocketException{
        String ret = null;
        Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();//获取网络接口
        while (en.hasMoreElements()){
            NetworkInterface networkInterface  = en.nextElement();
            byte[] addr = networkInterface.getHardwareAddress();
            if (addr == null || addr.length == 0){
                continue;
            }
            StringBuilder buf = new StringBuilder();
            for (byte b : addr){
                // Formatter treats a Byte as unsigned for %X, so a negative byte such as -1 prints
                // as FF, not a sign-extended value.
                buf.append(String.format("%02X:",b));
            }
            if (buf.length() > 0){
                buf.deleteCharAt(buf.length()-1);
            }
            String mac = buf.toString();
            if (networkInterface.getName().equals("wlan0")){
                ret = mac;
            }
        }
        return ret;
    }
}
