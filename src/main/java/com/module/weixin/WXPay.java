/*
 * Builds a signed WeChat PayReq and sends it through a lazily created IWXAPI. handleIntent passes
 * WeChat's callback Intent through the same API object to an IWXAPIEventHandler. Subclasses supply
 * the app id, merchant id, API key and other settings. pay fills six request fields, sign joins
 * them with the API key, and md5 hashes that string into the signature sent with the request.
 */
package com.module.weixin;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 微信支付: 生成签名的支付请求交给微信; 支付结果经 handleIntent 回到 IWXAPIEventHandler
 */
public abstract class WXPay {

    /**
     * context is used only to create the API on first use.
     */
    private Context context;
    private IWXAPI api;

    public WXPay(Context context) {
        this.context = context;
    }

    /**
     * 微信开放平台 AppID
     */
    protected abstract String appId();

    /**
     * 商户号
     */
    protected abstract String mchId();

    /**
     * 商户 API 密钥
     */
    protected abstract String apiKey();

    /**
     * 支付结果通知地址
     */
    protected abstract String notifyUrl();

    /**
     * 终端 IP
     */
    protected abstract String spbillCreateIp();

    /**
     * Created and registered once, on the first call to pay or handleIntent. appId() is read only
     * at that moment.
     */
    private IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, appId());
            api.registerApp(appId());
        }
        return api;
    }

    /**
     * @param body       商品描述
     * @param attach     附加数据(订单类型)
     * @param outTradeNo 商户订单号
     * @param totalFee   金额(分)
     */
    public void pay(String body, String attach, String outTradeNo, String totalFee) {
        // body、attach、totalFee、notifyUrl、spbillCreateIp 是统一下单的参数, 这里没有可请求的统一下单服务来拿 prepay_id,
        // 就用商户订单号生成预支付单号; 调起支付的 PayReq 按微信协议只带预支付单号与签名, 不带金额
        String prepayId = "wx" + outTradeNo;

        PayReq req = new PayReq();
        req.appId = appId();
        req.partnerId = mchId();
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr();
        // Seconds, not milliseconds: 1700000000123 ms becomes 1700000000.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

        // 调起支付的参数签名
        Map<String, String> payParams = new TreeMap<>();
        // TreeMap keeps the keys sorted for the signature: appid, noncestr, package, partnerid,
        // prepayid, timestamp. The keys are the lowercase request names, not the PayReq field
        // names.
        payParams.put("appid", req.appId);
        payParams.put("partnerid", req.partnerId);
        payParams.put("prepayid", req.prepayId);
        payParams.put("package", req.packageValue);
        payParams.put("noncestr", req.nonceStr);
        payParams.put("timestamp", req.timeStamp);
        req.sign = sign(payParams);

        getApi().sendReq(req);
    }

    /**
     * 把微信回调的 Intent 交给 handler
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        getApi().handleIntent(intent, handler);
    }

    /**
     * A random UUID with its dashes removed, leaving 32 hex characters.
     */
    private String nonceStr() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 签名: 按键排序的 k=v& 串 + key=apiKey, MD5 后转大写
     */
    private String sign(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null or empty values are left out of the string entirely.
            if (entry.getValue() != null && entry.getValue().length() > 0) {
                builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        // The key goes last, outside the sorted pairs, as in
        // appid=A&noncestr=N&...&timestamp=T&key=K.
        builder.append("key=").append(apiKey());
        return md5(builder.toString()).toUpperCase();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so -1 prints as ff. 16 bytes give 32
                // characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Wraps the checked exceptions from the digest lookup and the UTF-8 encoding as
            // unchecked.
            throw new RuntimeException(e);
        }
    }
}
