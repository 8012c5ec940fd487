/*
 * A generic reply that keeps only the top-level code and message; other keys are ignored when
 * mapped.
 */
package com.lc.rrhy.huozhuduan.model;

/**
 * 通用返回信息
 */
public class MsgBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
