/*
 * Submits real-name verification for a user with name and ID number. On code 200 it maps the whole
 * reply, not just data, into a MsgBean with Gson. Any other code returns null, with the message
 * left in TOAST.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.google.gson.Gson;
import com.lc.rrhy.huozhuduan.model.MsgBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 实名认证 提交
 */
@HttpInlet("goodsapi/membergood/certification")
public class CertificationGet extends BaseAsyPost<MsgBean> {

    public String good_user_id;
    public String username;//真实姓名
    public String identity_card;//身份证号

    public CertificationGet(AsyCallBack<MsgBean> callBack) {
        super(callBack);
    }

    @Override
    protected MsgBean parser(JSONObject data) throws Exception {
        MsgBean result = null;
        TOAST = data.optString("message");
        if (200 == data.optInt("code")) {
            result = new Gson().fromJson(data.toString(), MsgBean.class);
        }
        return result;
    }
}
