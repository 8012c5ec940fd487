/*
 * Posts a number check for good_user_id and returns the server's message when code is 200; optInt
 * gives 0 for a missing code, so any other reply returns null.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("goodsapi/Goodsource/checkNumber")
/**
 * 判断流量卡号
 */
public class PostIsmember extends BaseAsyPost {
    public String good_user_id;
    public PostIsmember( AsyCallBack callBack ) {
        super( callBack );
    }

    @Override
    protected Object parser( JSONObject data ) throws Exception {
        String result = null;
        if(200 == data.optInt("code") ){
            result = data.optString("message");

        }
        return result;
    }
}
