/*
 * Iterated MD5 that returns lowercase hexadecimal text.
 */
package com.fenrilio.helper.util;

import java.security.MessageDigest;

public class UtilMD5 {

    /**
     * 对 text 连续做 count 次 MD5 (每次取上一次的小写十六进制串)
     */
    public static String MD5EncodeCount(String text, String charset, int count) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // count 0 returns text unchanged. For example, count 2 gives the hex MD5 of the
            // 32-character hex MD5 of text.
            for (int i = 0; i < count; i++) {
                // Each round hashes the previous round's hex string, not the raw digest bytes.
                byte[] digest = md5.digest(text.getBytes(charset));
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                text = hex.toString();
            }
            return text;
        } catch (Exception e) {
            // An unknown charset or a missing MD5 algorithm becomes an unchecked exception.
            throw new IllegalArgumentException(e);
        }
    }
}
