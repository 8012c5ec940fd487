/*
 * Supplies the merchant settings that the WXPay base class asks for through its overrides. The
 * notify URL is the only one that varies, and it is null until setNotifyUrl is called.
 */
package com.lc.rrhy.huozhuduan.wxapi;

import android.content.Context;

import com.module.weixin.WXPay;

public class WeiXinPay extends WXPay {

    public WeiXinPay(Context context) {
        super(context);
    }

    @Override
    protected String appId() {
        return "YOUR_WECHAT_APP_ID";
    }

    @Override
    protected String mchId() {
        return "YOUR_MCH_ID";
    }

    @Override
    protected String apiKey() {
        return "YOUR_API_KEY";
    }

    @Override
    protected String notifyUrl() {
        return url;
    }

    @Override
    protected String spbillCreateIp() {
        return "127.0.0.1";
    }

    private String url;

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public WeiXinPay setNotifyUrl(String url) {
        this.url = url;
        return this;
    }

}
