/*
 * Turns a string into its MD5 digest as hex text, upper case unless the caller asks for lower
 * case.
 */
package com.evmerel.theme.h5module.utils;

import com.evmerel.theme.utils.ThemeLog;

import java.security.MessageDigest;

public class MD5Utils {
	private static final String TAG = "MD5Utils";


	public static String getMD5(String content) {
		return getMD5(content, true);
	}


	public static String getMD5(String content, boolean isUpperCase) {
		// Bytes come from the platform default charset. Any exception, including one from a null
		// content, is logged and yields an empty string.
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(content.getBytes());
			return bytesToHex(digest.digest(), isUpperCase);
		} catch (Exception ex) {
			ThemeLog.e(TAG, "getMD5 ex:", ex);
		}

		return "";
	}

	public static String bytesToHex(byte[] bytes, boolean isUpperCase) {
		StringBuffer md5str = new StringBuffer();
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];
			// Maps a signed byte to 0..255 and pads it to two digits: byte -1 becomes 255, written
			// ff, and 10 becomes 0a. A 16-byte digest therefore gives 32 characters.
			if (digital < 0) {
				digital += 256;
			}
			if (digital < 16) {
				md5str.append("0");
			}
			md5str.append(Integer.toHexString(digital));
		}

		if (isUpperCase) {
			return md5str.toString().toUpperCase();
		}

		return md5str.toString().toLowerCase();
	}

}
