/*
 * A TextView that always reports focus, so a marquee set in its layout keeps scrolling without
 * real focus. It has only the XML inflation constructor.
 */
package com.lc.rrhy.huozhuduan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 一直滚动的跑马灯文字
 */
public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 始终当作有焦点, 跑马灯才会一直滚动
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
