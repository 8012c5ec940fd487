/*
 * Small helpers: a mobile number check, the trimmed text of input views, the installed version
 * name, and JPEG compression to a size limit.
 */
package com.lc.rrhy.huozhuduan.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.regex.Pattern;

/**
 * 常用工具
 */
public class Utils {

    /**
     * 手机号: 1 开头, 第二位 3-9, 共 11 位
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否手机号
     */
    public static boolean isMobile(String mobile) {
        // Null gives false. An 11-digit number starting 13 matches, while one whose second digit
        // is 2, or one of 10 digits, does not.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 输入框去掉首尾空格的内容
     */
    public static String getStringText(EditText editText) {
        // trim drops leading and trailing whitespace, so input of only spaces gives an empty
        // string.
        return editText.getText().toString().trim();
    }

    /**
     * 文本去掉首尾空格的内容
     */
    public static String getTextViewString(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * 当前版本名
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string rather than null when the package lookup fails.
            return "";
        }
    }

    /**
     * 图片压成 JPEG, 不超过 maxKb 千字节(微信缩略图限 32K)
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        // Quality drops by 10 each pass until the output fits maxKb*1024 bytes or quality reaches
        // 10. For example, maxKb 32 allows 32768 bytes. If even quality 10 is larger than that,
        // the larger result is returned anyway.
        while (output.size() > maxKb * 1024 && quality > 10) {
            // reset empties the buffer, so each pass measures only the newest encoding.
            output.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        return output.toByteArray();
    }
}
