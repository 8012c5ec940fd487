/*
 * Message screen that sets its layout through setContentViewAsy, then sets its title in the
 * onAsyLayoutInit hook that follows.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.os.Bundle;

import com.lc.rrhy.huozhuduan.R;

/**
 * 消息 (应用里没有取消息的接口, 页面只显示 暂无消息)
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_message);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setTitle("消息");
    }
}
