/*
 * Shows a picker at the bottom of the screen, built entirely in code. alertBottomWheelOption fills
 * a title-less Dialog with a scrollable vertical column of centered TextViews, one per list
 * element in list order. Tapping a row dismisses the dialog and reports that row's index to the
 * OnWheelViewClick.
 */
package com.lc.rrhy.huozhuduan.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 底部选择框
 */
public class Util {

    /**
     * 选中回调
     */
    public interface OnWheelViewClick {
        void onClick(View view, int postion);
    }

    /**
     * 在屏幕底部弹出列表, 点一项回调其位置并关闭
     */
    public static void alertBottomWheelOption(Context context, ArrayList<?> list, final OnWheelViewClick click) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        float density = context.getResources().getDisplayMetrics().density;
        // Converts 14 dp to pixels, e.g. a density of 2.0 gives 28 px on every side of each row.
        int padding = (int) (14 * density);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < list.size(); i++) {
            // A final copy of i so each row's listener reports its own index.
            final int position = i;
            TextView textView = new TextView(context);
            // String.valueOf shows each element's toString, and "null" for a null element.
            textView.setText(String.valueOf(list.get(i)));
            textView.setTextSize(16);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(padding, padding, padding, padding);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the callback, so the callback can open another dialog
                    // without this one still showing.
                    dialog.dismiss();
                    click.onClick(v, position);
                }
            });
            linearLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scrollView = new ScrollView(context);
        // Wrapping in a ScrollView lets long lists scroll instead of overflowing the screen.
        scrollView.addView(linearLayout);
        dialog.setContentView(scrollView);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width with wrap-content height, so the list sits as a strip along the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
