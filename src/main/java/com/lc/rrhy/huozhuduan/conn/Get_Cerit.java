/*
 * Sends goods_user_id to the certification endpoint and passes the callback the raw "data" value
 * as a string when "code" is 200, or null otherwise.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 实名认证
 */
@HttpInlet("goodsapi/membergood/iscertail")
public class Get_Cerit extends BaseAsyPost {

    public String goods_user_id;


    public Get_Cerit(String goods_user_id, AsyCallBack callBack) {
        super(callBack);
        this.goods_user_id = goods_user_id;

    }


    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {

        String result = null;
        // getInt throws if "code" is missing or not numeric, so a malformed reply fails the parse
        // instead of giving null.
        int code = jsonObject.getInt("code");
        if (code == 200) {

            result = jsonObject.optString("data");

        }
        return result;

    }
}
