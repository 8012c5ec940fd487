/*
 * Reply to the membership order request. The order number sits one level down, so read getData()
 * before getOrdersn().
 */
package com.lc.rrhy.huozhuduan.model;

/**
 * 办理会员
 */
public class MemberModel {
    private Data data;//会员订单

    public Data getData() {
        return data;
    }

    public static class Data {
        private String ordersn;//会员订单号

        public String getOrdersn() {
            return ordersn;
        }
    }
}
