/*
 * Global toast helper. init stores the application context once, and show(String) displays a short
 * toast, posting to the main looper when called off the main thread. Calls made before init, or
 * with null or empty text, do nothing.
 */
package com.fenrilio.helper.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示; 先由 Application 调用 {@link #init(Context)}
 */
public class UtilToast {

    private static Context context;

    public static void init(Context context) {
        // Keeps the application context, not the one passed in, so this static field never holds
        // an Activity.
        UtilToast.context = context.getApplicationContext();
    }

    /**
     * 显示一条提示 (空的不显示), 可在任何线程调用
     */
    public static void show(final String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // On the main thread the toast is shown directly; other threads hand it to the main
        // looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 只给了 Context, 没有提示文字: 不显示 (Application 已调用过 {@link #init(Context)})
     */
    public static void show(Context context) {
    }
}
