package com.lc.rrhy.huozhuduan.model;

/**
 * 办理会员
 */
public class MemberModel {
    private String data;//会员订单号

    public String getData() {
        return data;
    }
}
