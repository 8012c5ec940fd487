/*
 * Switches an activity's container among a fixed set of fragment pages. addFragment records each
 * class in order, and that order gives each page its position. It also adopts any fragment the
 * FragmentManager already holds under the class name as tag, so a recreated activity reuses pages
 * instead of stacking duplicates. show lazily creates and adds the requested page under that same
 * tag, hides every other known page, shows it and commits. It then reports the page and its
 * position to the optional callback. A class has to be registered with addFragment before show is
 * called with it.
 */
package com.fenrilio.helper.fragment.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在一个容器里切换几个页面: 第一次显示时创建并加入 (Activity 重建时沿用已恢复的), 之后隐藏/显示 (页面的 onHiddenChanged 会被调用)
 */
public class NavigationManager<T> {

    private final FragmentActivity activity;
    private final int containerId;
    private final List<Class<?>> classes = new ArrayList<>();
    /**
     * Pages created or adopted so far, keyed by class; a class missing here is created on its
     * first show.
     */
    private final Map<Class<?>, Fragment> fragments = new HashMap<>();
    private OnNavigationChangeCallBack<T> callBack;

    NavigationManager(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public NavigationManager<T> setOnNavigationChangeCallBack(OnNavigationChangeCallBack<T> callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * 注册页面, 顺序即位置
     */
    public NavigationManager<T> addFragment(Class<?>... fragmentClasses) {
        for (Class<?> cls : fragmentClasses) {
            classes.add(cls);
            Fragment restored = activity.getSupportFragmentManager().findFragmentByTag(cls.getName());//重建时已恢复的页面
            if (restored != null) {
                fragments.put(cls, restored);
            }
        }
        return this;
    }

    /**
     * 显示 cls 的页面, 隐藏其它页面
     */
    @SuppressWarnings("unchecked")
    public void show(Class<?> cls) {
        // Position is the index in registration order, e.g. the second class passed to addFragment
        // gets 1.
        int position = classes.indexOf(cls);
        if (position < 0) {
            throw new IllegalArgumentException(cls.getName() + " 没有用 addFragment 注册");
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment fragment = fragments.get(cls);
        if (fragment == null) {
            // The tag equals the class name, which is the key addFragment uses to find the page
            // again after recreation.
            fragment = Fragment.instantiate(activity, cls.getName());
            fragments.put(cls, fragment);
            transaction.add(containerId, fragment, cls.getName());
        }
        // Only pages already created or adopted are hidden; a registered page never shown yet does
        // not exist to hide.
        for (Fragment other : fragments.values()) {
            if (other != fragment) {
                transaction.hide(other);
            }
        }
        transaction.show(fragment);
        // commitAllowingStateLoss lets show run even after the activity saved its state; such a
        // switch may not survive a restore.
        transaction.commitAllowingStateLoss();
        if (callBack != null) {
            callBack.onNavigationChange((T) fragment, position);
        }
    }
}
