/*
 * derive runs round MD5 passes through UtilMD5 and returns lowercase hex. encode reverses the
 * text, takes its bytes in the platform default charset, and Base64-encodes them without line
 * breaks.
 */
package com.fenrilio.helper.init;

import android.util.Base64;

import com.fenrilio.helper.util.UtilMD5;

/**
 * 由文字派生键名 (32 位十六进制), 以及对存储值的简单编码
 */
class KeyCodec {

    static String derive(String text, int round) {
        return UtilMD5.MD5EncodeCount(text, "UTF-8", round);
    }

    static String encode(String text) {
        return Base64.encodeToString(new StringBuilder(text).reverse().toString().getBytes(), Base64.NO_WRAP);
    }
}
