package com.lc.rrhy.huozhuduan.utils;

/**
 * EventBus 事件: 刷新发布的货源
 */
public class FirstEvent {

    private String mMsg;

    public FirstEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
