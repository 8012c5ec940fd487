package com.lc.rrhy.huozhuduan.model;

/**
 * 抢单法律信息
 */
public class Legal {
}
