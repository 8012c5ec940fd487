/*
 * The platform hotline, read from the reply's top-level data string.
 */
package com.lc.rrhy.huozhuduan.model;

/**
 * 平台热线
 */
public class HotPhone {
    private String data;

    public String getData() {
        return data;
    }
}
