/*
 * Carries mobile, sms_code and the new password for the forgot-password reset, and maps a 200
 * reply onto MsgBean.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.google.gson.Gson;
import com.lc.rrhy.huozhuduan.model.MsgBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 忘记密码 设置新密码
 */
@HttpInlet("goodsapi/logingood/goodForgotPassword")
public class ForgotPasswordGet extends BaseAsyPost<MsgBean> {

    public String mobile;
    public String sms_code;
    public String password;

    public ForgotPasswordGet(AsyCallBack<MsgBean> callBack) {
        super(callBack);
    }

    @Override
    protected MsgBean parser(JSONObject data) throws Exception {
        MsgBean result = null;
        TOAST = data.optString("message");
        // Any other code returns null. Gson reads the whole reply, so the bean gets the top-level
        // code and message.
        if (200 == data.optInt("code")) {
            result = new Gson().fromJson(data.toString(), MsgBean.class);
        }
        return result;
    }
}
