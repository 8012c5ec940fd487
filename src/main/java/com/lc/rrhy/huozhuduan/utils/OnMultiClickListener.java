/*
 * Click listener that forwards to onMultiClick only when at least one second has passed since the
 * last forwarded click.
 */
package com.lc.rrhy.huozhuduan.utils;

import android.view.View;

/**
 * 防连点: 与上次点击相隔不到 1 秒的点击不处理
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes. Dropped clicks leave it
        // unchanged, e.g. clicks at 0, 600 and 1100 ms forward the first and third.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }
}
