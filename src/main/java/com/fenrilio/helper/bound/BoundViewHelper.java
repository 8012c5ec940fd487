/*
 * Reflection-based view binding. It walks the owner's class and its superclasses, stopping at
 * android.* and java.* classes. For each field annotated with BoundView, it finds the view with
 * the annotation's id under root, assigns it, and, when isClick is set and the owner is a
 * View.OnClickListener, sends that view's clicks to the owner. Problems are logged, not thrown.
 */
package com.fenrilio.helper.bound;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 把对象 (及其父类) 中带 {@link BoundView} 的字段绑定到 root 下对应 id 的控件
 */
public class BoundViewHelper {

    private static final String TAG = "BoundView";

    public static void bind(Object owner, View root) {
        // Stopping at framework classes skips their internals, while fields declared in app
        // superclasses still get bound.
        for (Class<?> cls = owner.getClass(); cls != null && !isFrameworkClass(cls); cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                BoundView boundView = field.getAnnotation(BoundView.class);
                if (boundView == null) {
                    continue;
                }
                View view = root.findViewById(boundView.value());
                if (view == null) {
                    // A missing id is only logged; the field is still set to null below.
                    Log.e(TAG, cls.getName() + "." + field.getName() + ": 布局中没有这个 id 的控件");
                }
                try {
                    field.setAccessible(true);
                    field.set(owner, view);
                } catch (Exception e) {
                    Log.e(TAG, cls.getName() + "." + field.getName() + ": 绑定失败", e);
                    // Skips click wiring when the field could not be set, such as when the found
                    // view cannot be assigned to the field's declared type.
                    continue;
                }
                // Clicks are only ever routed to the owner itself.
                if (view != null && boundView.isClick() && owner instanceof View.OnClickListener) {
                    view.setOnClickListener((View.OnClickListener) owner);
                }
            }
        }
    }

    private static boolean isFrameworkClass(Class<?> cls) {
        String name = cls.getName();
        // For example, android.support.v4.app.FragmentActivity starts with "android.", so the walk
        // from an AppV4Activity subclass stops there.
        return name.startsWith("android.") || name.startsWith("java.");
    }
}
