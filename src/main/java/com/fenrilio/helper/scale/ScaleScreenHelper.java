package com.fenrilio.helper.scale;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按设计图 (宽 720 像素) 换算到屏幕的尺寸
 */
public class ScaleScreenHelper {

    /**
     * 设计图宽度 (像素)
     */
    private static final int DESIGN_WIDTH = 720;

    ScaleScreenHelper() {
    }

    /**
     * 设计图上的像素值换算为屏幕像素
     */
    public int getWidthHeight(int designPx) {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        return Math.round(designPx * screenWidth / (float) DESIGN_WIDTH);
    }

    /**
     * 适配一个控件; 布局的尺寸用 dp/sp 写, 已随屏幕密度换算, 这里原样返回
     */
    public View loadView(View view) {
        return view;
    }

    /**
     * 适配一个布局; 同 {@link #loadView(View)}
     */
    public View loadViewGroup(ViewGroup viewGroup) {
        return loadView(viewGroup);
    }
}
