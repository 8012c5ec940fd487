package com.lc.rrhy.huozhuduan.utils;

/**
 * EventBus 事件: 刷新发布的货源 (订阅方不读内容)
 */
public class FirstEvent {

    public FirstEvent(String msg) {
    }
}
