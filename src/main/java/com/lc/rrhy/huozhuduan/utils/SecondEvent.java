/*
 * An event object carrying a message string that subscribers read through getMsg.
 */
package com.lc.rrhy.huozhuduan.utils;

/**
 * EventBus 事件: 刷新参与的竞价
 */
public class SecondEvent {

    private String mMsg;

    public SecondEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
