/*
 * Process-wide singleton holding what requests share: one daemon background thread that runs tasks
 * one at a time in submission order, a Handler that posts to the main thread, and at most one
 * loading dialog. show replaces any current dialog. dismiss(which) closes only the dialog a caller
 * opened, so an earlier request finishing does not close a later request's dialog.
 */
package com.fenrilio.helper.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求的执行: 后台线程、主线程 Handler 和加载对话框
 */
public class Http {

    private static final Http INSTANCE = new Http();

    /** 请求按发出的顺序逐个执行, 回调也按此顺序 (App 依赖先发先回, 如 OrderFragment.InsideService 连发两次加载) */
    final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Http");
        // A daemon thread does not keep the process from exiting while a request is pending.
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread posts
     * them.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    private ProgressDialog dialog;

    private Http() {
    }

    public static Http getInstance() {
        return INSTANCE;
    }

    /**
     * 在 activity 上显示加载对话框 (主线程调用)
     */
    ProgressDialog show(Activity activity) {
        // Only one dialog is tracked, so any earlier one is closed first.
        dismiss();
        // For a missing or finishing activity, no dialog is shown and null is returned;
        // dismiss(null) then does nothing.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        // The user cannot cancel it; it stays open until dismiss is called.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * 关闭 show 打开的那个对话框 (若它仍是当前对话框)
     */
    void dismiss(ProgressDialog which) {
        if (which != null && which == dialog) {
            dismiss();
        }
    }

    /**
     * 关闭正在显示的加载对话框
     */
    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
