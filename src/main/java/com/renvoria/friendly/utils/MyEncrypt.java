/*
 * Encrypts by Base64-encoding the UTF-8 bytes, then replacing each character with the one at the
 * same index in ENCRYPT_STRING; decrypt reverses the mapping first and Base64-decodes afterwards,
 * so the two steps must run in opposite order.
 */
package com.renvoria.friendly.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 加密解密算法：Base64 编码后做字符替换
 */
public class MyEncrypt
{
	public static final String ENCRYPT_STRING = "TObG9p1R0ENrUqwjoMiunXvt6"
			+ "5mVlQIc3ysSgaZehCLJzkD82FKHf4PxBYdAW7+/=";
	/**
	 * Characters are mapped by their index between these two strings, so both must list the same
	 * characters, one per index, for deChar to undo enChar.
	 */
	public static final String DECRYPT_STRING = "ABCDEFGHIJKLMNOPQRSTUVW"
			+ "XYZabcdefghijklmnopqrstuvwxyz0123456789+/=";

	public static String encrypt(String str) {
		String temp = encode(str);
		temp = enChar(temp);
		return temp;
	}

	public static String decrypt(String str) {
		String temp = deChar(str);
		temp = decode(temp);
		return temp;
	}

	/**
	 * 加密
	 */
	public static String enChar(String str) {
		String temp = "";

		for (int i = 0; i < str.length(); i++) {
			// A character missing from DECRYPT_STRING gives index -1 and charAt throws; output of
			// encode stays within that alphabet.
			temp += ENCRYPT_STRING.charAt(DECRYPT_STRING.indexOf(str.charAt(i)));
		}

		return temp;
	}

	/**
	 * 解密
	 */
	public static String deChar(String str) {
		String temp = "";
		for (int i = 0; i < str.length(); i++) {
			temp += DECRYPT_STRING.charAt(ENCRYPT_STRING.indexOf(str.charAt(i)));
		}
		return temp;
	}

	public static String encode(String content) {
		try {
			content = new String(Base64.encode(content.getBytes("UTF-8"),Base64.NO_WRAP));
		} catch (UnsupportedEncodingException e) {
			content = null;
		}
		return content;
	}

	public static String decode(String content) {
		try {
			content = new String(Base64.decode(content.getBytes("UTF-8"),Base64.NO_WRAP));
        } catch (Exception e) {
			// Any failure, including malformed Base64 or a null input, yields null instead of an
			// exception.
			content = null;
		}
		return content;
	}
}
