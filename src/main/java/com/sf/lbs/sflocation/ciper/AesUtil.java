/*
 * Lazily creates one shared decryptor, which reads the key from Config on every call, so a changed
 * key applies to the next value decrypted.
 */
package com.sf.lbs.sflocation.ciper;

import android.util.Base64;

import com.sf.lbs.api.config.Config;
import com.sf.lbs.sflocation.util.SfAppTraceSDK;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the values the online config sends encrypted: Base64 of AES/ECB/PKCS5Padding, with the
 * key of sf_loc_config.properties (AES_KEY).
 */
public class AesUtil {
	private static AesUtil instance;

	/**
	 * Synchronized so that two first callers cannot each create an instance.
	 */
	public static synchronized AesUtil getInstance() {
		if (instance == null) {
			instance = new AesUtil();
		}
		return instance;
	}

	public String decrypt(String cipherText) throws Exception {
		String key = Config.getInstance(SfAppTraceSDK.application).getAesKey();
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The key's UTF-8 bytes must have a length AES accepts (16, 24 or 32), or init throws.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
		// Malformed Base64 or bad padding throws, and the exception goes to the caller.
		return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
	}
}
