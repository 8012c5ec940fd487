/*
 * Asks for the registration SMS code for mobile. The reply is not read, so parserData returns an
 * empty Info.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 注册获取验证码
 */
@HttpInlet("goodsapi/logingood/goodRegistGetCode")
public class CheckoutSmsPost extends BaseAsyPost<CheckoutSmsPost.Info> {

    public String mobile;

    public CheckoutSmsPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parserData(JSONObject jData) {
        return new Info();
    }

    /**
     * Info has no fields; it only stands for a successful reply.
     */
    public class Info {
    }
}
