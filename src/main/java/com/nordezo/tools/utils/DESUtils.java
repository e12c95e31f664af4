package com.nordezo.tools.utils;

import android.util.Base64;

import javax.crypto.Cipher;

/**
 * 解密第三方应用跳转登录时传来的用户信息(DES/ECB/PKCS5Padding，Base64)
 * 注意：KEY须与对方应用一致，对方的密钥未知，这里是占位值
 */
public class DESUtils {

	private static final String KEY = "nordezo1";

	/**
	 * 解密，失败返回null
	 */
	public static String decryptPassword(String base64) {
		try {
			byte[] bytes = DES.getCipher(Cipher.DECRYPT_MODE, KEY).doFinal(Base64.decode(base64, Base64.DEFAULT));
			return new String(bytes, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
