/*
 * Requests a forgot-password verification code and maps the whole JSON reply onto a MsgBean with
 * Gson.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.google.gson.Gson;
import com.lc.rrhy.huozhuduan.model.MsgBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 忘记密码
 */
@HttpInlet("goodsapi/logingood/goodForgotPasswordGetCode")
public class Get_Forget_Password_Sms extends BaseAsyPost<MsgBean> {

    public String mobile;

    public Get_Forget_Password_Sms(AsyCallBack<MsgBean> callBack) {
        super(callBack);
    }

    @Override
    protected MsgBean parser(JSONObject jsonObject) throws Exception {


        // No "code" check is made here, so a MsgBean is built from every reply, whatever status
        // the server sends.
        Gson gson = new Gson();
        return gson.fromJson(jsonObject.toString(),MsgBean.class);
    }

}
