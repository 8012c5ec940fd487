/*
 * Lazy wrapper over one named, private SharedPreferences file. The constructor only stores the
 * name, and the file is opened on the first read or write through AppApplication.INSTANCE, so that
 * first use must come after the Application's onCreate.
 */
package com.fenrilio.helper.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的包装
 */
public class AppPreferences {

    private final String name;
    private SharedPreferences preferences;

    /**
     * 用应用的 Context ({@link AppApplication#INSTANCE}, 第一次读写时取)
     */
    public AppPreferences(String name) {
        this.name = name;
    }

    /**
     * Opens the file on first call and reuses the same object afterwards.
     */
    private SharedPreferences preferences() {
        if (preferences == null) {
            preferences = AppApplication.INSTANCE.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public void putString(String key, String value) {
        // apply commits to memory at once and writes to disk in the background, so a get right
        // after this sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }
}
