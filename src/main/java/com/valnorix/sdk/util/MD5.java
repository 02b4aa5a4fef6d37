/*
 * Hashes a string with MD5 and returns the digest as lowercase hex: 32 characters for the 16
 * bytes.
 */
package com.valnorix.sdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	// MD5加密
	public static String encryption(String sourceStr) {
		// Stays empty if the MD5 algorithm is unavailable, so that failure returns "".
		String result = new String();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(sourceStr.getBytes());
			byte b[] = md.digest();
			int i;
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Signed bytes are shifted into 0..255 and padded to two digits: byte -1 becomes
				// 255 and "ff", and byte 10 becomes "0a".
				i = b[offset];
				if (i < 0) {
					i += 256;
				}
				if (i < 16) {
					buf.append("0");
				}
				buf.append(Integer.toHexString(i));
			}
			result = buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}
}
