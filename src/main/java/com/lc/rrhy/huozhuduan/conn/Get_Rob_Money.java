/*
 * Holds car_id, goods_user_id and money for the bidding endpoint named in the annotation and
 * parses its reply, yielding the message text on code 200 and null otherwise.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 抢单
 */
@HttpInlet("goodsapi/Biddingcar/createBiddingcar")
public class Get_Rob_Money extends BaseAsyPost {

    public String car_id;

    public String goods_user_id;

    public String money;

    public Get_Rob_Money(AsyCallBack callBack) {

        super(callBack);

    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {

        String result = null;
        // getInt throws a JSONException when code is missing or not numeric, unlike the optInt
        // checks used elsewhere in this package.
        int code = jsonObject.getInt("code");
        if (code == 200) {

            result = jsonObject.optString("message");

        }
        return result;

    }
}
