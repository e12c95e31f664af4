/*
 * Symmetric string encryption with a fixed built-in key: encrypt turns UTF-8 text into Base64
 * ciphertext and decrypt reverses it, each through a Cipher built fresh per call.
 */
package com.nordezo.tools.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密(DES/ECB/PKCS5Padding，结果Base64)，用于本地保存的WIFI密码
 */
public class DES {

	private static final String KEY = "nordezo1";

	public static String encrypt(String data) throws Exception {
		byte[] bytes = getCipher(Cipher.ENCRYPT_MODE, KEY).doFinal(data.getBytes("UTF-8"));
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	public static String decrypt(String data) throws Exception {
		// DEFAULT decoding accepts the unwrapped output of encrypt as well as line-wrapped input.
		byte[] bytes = getCipher(Cipher.DECRYPT_MODE, KEY).doFinal(Base64.decode(data, Base64.DEFAULT));
		return new String(bytes, "UTF-8");
	}

	static Cipher getCipher(int mode, String key) throws Exception {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec takes the first eight key bytes and throws if fewer are given.
		cipher.init(mode, factory.generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return cipher;
	}
}
