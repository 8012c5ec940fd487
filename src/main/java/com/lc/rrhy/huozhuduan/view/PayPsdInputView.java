/*
 * An EditText for a six-digit payment password, entered on a digit keypad and masked, with a
 * getter for the trimmed text.
 */
package com.lc.rrhy.huozhuduan.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 六位数字支付密码输入框
 */
public class PayPsdInputView extends EditText {

    /**
     * 密码位数
     */
    private static final int MAX_COUNT = 6;

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Combining the number class with the password variation gives a digit keypad and hides
        // the characters.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces any filters set in XML, including a maxLength, so the limit is
        // exactly MAX_COUNT.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
    }

    /**
     * 已输入的密码
     */
    public String getPasswordString() {
        return getText().toString().trim();
    }
}
