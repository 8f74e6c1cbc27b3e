package com.sf.api.http;

import android.util.Base64;

import app.shared.Logger;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES decryption of the waybill fields the server sends encrypted (a customer's real phone number).
 */
public class AesUtil {

    /**
     * @param cipherText Base64 of AES/ECB/PKCS5Padding cipher text
     * @param key        the key the server sent with the field (16, 24 or 32 characters)
     * @return the plain text, or cipherText as it came when it cannot be decrypted
     */
    public static String decryptWaybill(String cipherText, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.error(e);
            return cipherText;
        }
    }
}
