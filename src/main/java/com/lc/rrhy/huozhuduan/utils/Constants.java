/*
 * Builds server and API addresses from the rrhy.server system property, with a fixed default host.
 */
package com.lc.rrhy.huozhuduan.utils;

/**
 * 常量
 */
public class Constants {

    /**
     * 平台服务器地址, 由系统属性 rrhy.server 设置, 每次拼地址时读取
     */
    public static String server() {
        // The property is read on every call, so a change affects later server() and api()
        // results. It does not affect SHARE_URL and SHARE_URL1, which are computed once when the
        // class loads.
        return System.getProperty("rrhy.server", "http://203.0.113.10");
    }

    /**
     * 接口地址
     */
    public static String api() {
        return server() + "/index.php/";
    }

    /**
     * 货主版分享页
     */
    public static String SHARE_URL = api() + "interfaces/Membercar/sharedown?type=1";

    /**
     * 司机版分享页
     */
    public static String SHARE_URL1 = api() + "interfaces/Membercar/sharedown?type=2";
}
