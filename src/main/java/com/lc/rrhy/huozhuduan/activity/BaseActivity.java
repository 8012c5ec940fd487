/*
 * Base for screens whose layouts contain the shared title bar. Whenever a content view is set, it
 * wires the back button to finish. Its helpers set the title and right-hand text, open a page when
 * that text is tapped, focus a form row's input, toggle a row icon with focus, and dim the window.
 * The helpers after the back wiring look up title-bar ids directly, so they need a layout that
 * contains those ids.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrilio.helper.activity.AppV4Activity;
import com.fenrilio.helper.util.UtilKeyBoard;
import com.lc.rrhy.huozhuduan.R;

/**
 * 带公共标题栏(返回, 标题, 右侧文字)的页面基类
 */
public class BaseActivity extends AppV4Activity {

    /**
     * 布局设置后给返回键加点击, 没有标题栏的布局不处理
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // onContentChanged fires after each setContentView, so the listener is reattached for
        // every new layout; layouts without iv_back are skipped.
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 标题
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * 标题栏右侧文字
     */
    public void setRightText(String text) {
        TextView tvRightText = (TextView) findViewById(R.id.tv_rightText);
        // Only this method makes the right-hand text visible.
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setText(text);
    }

    /**
     * 点标题栏右侧文字进入的页面
     */
    public void intoActivity(final Class<?> cls) {
        // Replaces any click listener on the right-hand text, including one set by @BoundView
        // binding.
        findViewById(R.id.tv_rightText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is the activity itself, inherited from AppV4Activity.
                startActivity(new Intent(context, cls));
            }
        });
    }

    /**
     * 点输入行: 让行里的输入框获得焦点并弹出键盘
     */
    public void checkedView(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            // Only direct children are checked, and the loop stops at the first EditText.
            if (viewGroup.getChildAt(i) instanceof EditText) {
                EditText editText = (EditText) viewGroup.getChildAt(i);
                editText.requestFocus();
                // Puts the cursor after the existing text.
                editText.setSelection(editText.getText().length());
                UtilKeyBoard.openKeybord(editText);
                return;
            }
        }
    }

    /**
     * 输入框焦点变化时切换行图标的选中状态
     */
    public void changeBg(boolean hasFocus, ImageView imageView) {
        // The icon's selected state follows focus, so a selector drawable on it can switch images.
        imageView.setSelected(hasFocus);
    }

    /**
     * 窗口透明度(弹窗时变暗)
     */
    public void setAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 1f is fully opaque. For example, 0.5f dims the window to half while a popup shows, and
        // the value stays until it is set back to 1f.
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }
}
