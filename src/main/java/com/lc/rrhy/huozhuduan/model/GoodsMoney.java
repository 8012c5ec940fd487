/*
 * Holds the per-vehicle guarantee money from the goodmoney key, kept as a string.
 */
package com.lc.rrhy.huozhuduan.model;

/**
 * 每车担保金
 */
public class GoodsMoney {
    private String goodmoney;

    public String getGoodmoney() {
        return goodmoney;
    }
}
