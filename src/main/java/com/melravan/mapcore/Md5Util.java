/*
 * Computes the MD5 digest of a byte array as 32 lowercase hex characters. It returns null if
 * hashing fails, including for null input.
 */
package com.melravan.mapcore;

import java.security.MessageDigest;

public class Md5Util {
    public static String toMd5Hex(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            byte[] hashValue = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < hashValue.length; i++) {
                // The mask turns the signed byte into 0–255, so -1 becomes 255, written as "ff".
                int val = hashValue[i] & 0x000000FF;
                // Pads single-digit values so each byte takes two characters: 10 becomes "0a".
                if (val < 16) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(val));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
