/*
 * Sends a request with no fields of its own to the web-address endpoint and returns the "data"
 * value as a string, or null when "code" is not 200.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取网页地址
 * Webinfo
 */
@HttpInlet("interfaces/Webinfo/weburl")
public class Get_Food extends BaseAsyPost {

    public Get_Food(AsyCallBack callBack) {
        super(callBack);

    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {

        String result = null;
        int code = jsonObject.getInt("code");
        if (code == 200) {

            result = jsonObject.optString("data");

        }
        return result;

    }
}
