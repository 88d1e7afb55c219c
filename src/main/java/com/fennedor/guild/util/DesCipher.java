/*
 * Encrypts and decrypts strings with DES under a key string: encryption turns text into bytes,
 * enciphers them and returns Base64, and decryption reverses those steps. Both directions build
 * the key and the cipher the same way, so a value only decrypts with the same key string.
 */
package com.fennedor.guild.util;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * @功能：des 加解密工具类
 */

public class DesCipher {
	/**
	 * 加密
	 */
	public static String encryptDes(String content, String key) throws Exception {
		byte[] bytes = encryptBytes(content.getBytes(), key);

		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	/**
	 * 针对字节的加密
	 */
	private static byte[] encryptBytes(byte[] contentBytes, String key) throws Exception {
		SecureRandom sr = new SecureRandom();
		// The key bytes come from the platform default charset, and DESKeySpec uses only the first
		// eight bytes, throwing InvalidKeyException when there are fewer than eight.
		byte[] rawKey = key.getBytes();
		DESKeySpec dks = new DESKeySpec(rawKey);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey securekey = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);

		return cipher.doFinal(contentBytes);
	}

	/**
	 * 解密
	 */
	public static String decryptDes(String content, String key) throws Exception {
		byte[] contentBytes = Base64.decode(content, Base64.DEFAULT);

		// The plaintext is rebuilt with the platform default charset, matching the getBytes call
		// in encryptDes.
		return new String(decryptBytes(contentBytes, key));
	}

	/**
	 * 针对字节的解密
	 */
	private static byte[] decryptBytes(byte[] contentBytes, String key) throws Exception {
		SecureRandom sr = new SecureRandom();
		byte[] rawKey = key.getBytes();
		DESKeySpec dks = new DESKeySpec(rawKey);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey securekey = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, securekey, sr);

		return cipher.doFinal(contentBytes);
	}
}
