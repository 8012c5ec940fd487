/*
 * A dialog with a caller-chosen theme whose content is the given layout resource, set in the
 * constructor.
 */
package com.lc.rrhy.huozhuduan.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 版本更新弹窗
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
