/*
 * Runs a countdown on a button. start disables the button and starts the timer, each tick shows
 * the whole seconds left, and the finish re-enables the button and sets finishText. The
 * CountDownTimer is built once in the constructor, so start must be called to begin counting.
 */
package com.lc.rrhy.huozhuduan.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮倒计时
 */
public class CountDownButtonHelper {

    private TextView button;
    private String finishText;
    private CountDownTimer countDownTimer;

    /**
     * @param button     倒计时的按钮
     * @param finishText 倒计时结束后显示的文字
     * @param max        总秒数
     * @param interval   间隔秒数
     */
    public CountDownButtonHelper(TextView button, String finishText, int max, int interval) {
        this.button = button;
        this.finishText = finishText;
        // Seconds become long milliseconds, so max 60 with interval 1 gives 60000 ms ticking every
        // 1000 ms.
        countDownTimer = new CountDownTimer(max * 1000L, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label never shows 0 too early. 59001 ms left gives
                // (59001+999)/1000 = 60, and 1 ms gives 1.
                CountDownButtonHelper.this.button.setText(((millisUntilFinished + 999) / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                CountDownButtonHelper.this.button.setEnabled(true);
                CountDownButtonHelper.this.button.setText(CountDownButtonHelper.this.finishText);
            }
        };
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // Disabled before the timer starts, so the button cannot be tapped again until onFinish
        // enables it.
        button.setEnabled(false);
        countDownTimer.start();
    }
}
