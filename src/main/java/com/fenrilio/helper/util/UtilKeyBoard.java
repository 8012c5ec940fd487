/*
 * Shows or hides the soft keyboard for one EditText through the InputMethodManager from the
 * field's context.
 */
package com.fenrilio.helper.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class UtilKeyBoard {

    /**
     * 为输入框弹出软键盘
     */
    public static void openKeybord(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The field should already have focus, as BaseActivity.checkedView arranges;
            // SHOW_IMPLICIT only requests the keyboard, and the system may decline.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 收起输入框的软键盘
     */
    public static void closeKeybord(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides whatever keyboard is attached to the field's window; flags 0 add no condition
            // on hiding.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
