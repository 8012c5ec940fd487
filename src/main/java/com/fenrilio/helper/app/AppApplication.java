/*
 * Application base that stores itself in a static field, initializes UtilToast with the
 * application context, and tracks live activities through lifecycle callbacks. Each activity is
 * added when created and removed when destroyed, and finishActivity uses that list to close every
 * live activity of one exact class.
 */
package com.fenrilio.helper.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Application 基类: 初始化框架 (UtilToast), 记下存活的 Activity 以便按类关闭
 */
public class AppApplication extends Application {

    /**
     * Set in onCreate and null before then. AppPreferences and UtilApp read it.
     */
    public static AppApplication INSTANCE;

    /**
     * Holds a reference to each activity from creation until its destroy callback.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        // Runs before any activity is created, so toasts work from the first screen.
        UtilToast.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * 关闭所有存活的 cls 类的 Activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy, so the loop is not disturbed if the list changes while it runs.
        for (Activity activity : new ArrayList<>(activities)) {
            // Compares exact classes, so subclasses of cls are left running.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }
}
