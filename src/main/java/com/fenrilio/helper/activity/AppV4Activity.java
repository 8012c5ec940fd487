/*
 * Base activity that binds @BoundView fields each time a layout is set through
 * setContentView(int). setContentViewAsy adds a second step: after setting the layout, it calls
 * the onAsyLayoutInit hook with the bundle that onCreate saved.
 */
package com.fenrilio.helper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenrilio.helper.bound.BoundViewHelper;

/**
 * Activity 基类: 设置布局时绑定 @BoundView 字段
 */
public class AppV4Activity extends FragmentActivity {

    /**
     * Refers to the activity itself, so subclasses and their anonymous listeners can use it as a
     * Context.
     */
    protected Context context = this;

    private Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that setContentViewAsy, which takes no bundle, can hand it to onAsyLayoutInit;
        // it is null on a fresh start.
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs after inflation, so lookups on the decor view can find the ids the fields
        // name.
        BoundViewHelper.bind(this, getWindow().getDecorView());
    }

    /**
     * 设置布局 (并绑定字段), 然后调用 {@link #onAsyLayoutInit(Bundle)}
     */
    public void setContentViewAsy(int layoutResID) {
        setContentView(layoutResID);
        // The layout and field binding are done by this point, so the hook can use bound fields.
        onAsyLayoutInit(savedInstanceState);
    }

    /**
     * 布局设置好之后的初始化, 子类覆盖
     */
    public void onAsyLayoutInit(Bundle savedInstanceState) {
    }

    /**
     * 用 intent (带着参数) 打开 cls
     */
    public void startVerifyActivity(Class<?> cls, Intent intent) {
        // setClass replaces any target already set on the passed intent and keeps its extras.
        startActivity(intent.setClass(this, cls));
    }
}
