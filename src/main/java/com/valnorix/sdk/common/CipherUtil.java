/*
 * Checks that in-app purchase data was signed with the matching RSA key. doCheck decodes a Base64
 * X.509 public key and a Base64 signature, then verifies SHA256withRSA over the UTF-8 bytes of the
 * data. It answers false rather than throwing on bad input, and getPublicKey supplies the key that
 * ViewUtil.deliverProduct checks against.
 */
package com.valnorix.sdk.common;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 华为内购数据的验签
 */
public class CipherUtil {
	private static final String TAG = "CipherUtil";

	private static final String SIGN_ALGORITHMS = "SHA256WithRSA";

	// 华为 IAP 公钥（Base64），请替换为应用自己的公钥
	private static final String PUBLIC_KEY = "YOUR_PUBLIC_KEY";

	// 用公钥验证数据的签名
	public static boolean doCheck(String content, String sign, String publicKey) {
		// TextUtils.isEmpty is true for null as well as for an empty string, so any missing
		// argument stops here before a key is built.
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(sign) || TextUtils.isEmpty(publicKey)) {
			Log.e(TAG, "data is error");
			return false;
		}
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initVerify(pubKey);
			signature.update(content.getBytes(StandardCharsets.UTF_8));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			Log.e(TAG, "doCheck error: " + e);
			return false;
		}
	}

	public static String getPublicKey() {
		return PUBLIC_KEY;
	}
}
