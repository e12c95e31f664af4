/*
 * Wraps DES.decrypt so callers get null, not an exception, for bad Base64, padding or key errors.
 */
package com.nordezo.tools.utils;

/**
 * 解密第三方应用跳转登录时传来的用户信息(DES/ECB/PKCS5Padding，Base64)
 * 注意：密钥须与对方应用一致，对方的密钥未知，DES里是占位值
 */
public class DESUtils {

	/**
	 * 解密，失败返回null
	 */
	public static String decryptPassword(String base64) {
		try {
			return DES.decrypt(base64);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
