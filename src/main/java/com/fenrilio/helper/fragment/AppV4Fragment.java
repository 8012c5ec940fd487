/*
 * Fragment base whose onCreateView inflates the subclass's layoutId() without attaching it to the
 * container. It binds the subclass's @BoundView fields to that view before returning it.
 */
package com.fenrilio.helper.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.bound.BoundViewHelper;

/**
 * Fragment 基类: 加载 layoutId() 的布局并绑定 @BoundView 字段
 */
public abstract class AppV4Fragment extends Fragment {

    /**
     * 布局 id
     */
    protected abstract int layoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        BoundViewHelper.bind(this, view);
        return view;
    }

    /**
     * 所在的 Activity
     */
    public Context getContext() {
        // Returns the host activity, so it is null while the fragment is not attached.
        return getActivity();
    }
}
