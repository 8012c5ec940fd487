/*
 * Launches the app's launcher Activity under Robolectric and prints the visible view tree of its
 * first screen, then the latest popup if it is still showing. main runs the one test through
 * JUnitCore, prints each failure's trace and exits 0 only when every test passed, so the class
 * works as a plain program.
 */
package com.lc.rrhy.huozhuduan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动: 在本机起平台服务器替身, rrhy.server 指向它, 在 Robolectric 中启动 App 并打印首屏
 * (mvn -q test-compile exec:java@start)
 */
public class StartApp extends Harness {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch Intent, so this follows whichever Activity the manifest
        // marks as launcher; if there is none, launch is null and this line throws.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = start(launcher, launch);
        // 50 rounds of a 50 ms sleep plus draining the main looper give about 2.5 seconds for work
        // posted back to the main thread to fill the screen before it is printed.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + launcher.getName() + " (服务器 " + server.url() + ")");
        print(root(activity), "");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("== 弹窗");
            print(popup.getContentView(), "");
        }
    }

    /**
     * Prints depth first, with two more spaces of indent per level; an invisible or gone view is
     * skipped together with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() > 0) {
            try {
                // An id with no resource entry makes getResourceEntryName throw; the catch leaves
                // the line without a #name instead of stopping the dump.
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
