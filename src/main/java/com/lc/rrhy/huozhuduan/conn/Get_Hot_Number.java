/*
 * Fetches the platform hotline and returns it as a HotPhone when "code" is 200, or null when the
 * server reports any other code.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.google.gson.Gson;
import com.lc.rrhy.huozhuduan.model.HotPhone;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 平台热线
 * Webinfo
 */
@HttpInlet("interfaces/Webinfo/hotline")
public class Get_Hot_Number extends BaseAsyPost<HotPhone> {

    public Get_Hot_Number(AsyCallBack<HotPhone> callBack) {

        super(callBack);

    }

    @Override
    protected HotPhone parser(JSONObject jsonObject) throws Exception {

        HotPhone result = null;
        int code = jsonObject.getInt("code");
        if (code == 200) {

            // Gson is given the entire reply, so HotPhone maps the outer envelope rather than only
            // its "data" part.
            result = new Gson().fromJson(jsonObject.toString(),
                    HotPhone.class);

        }
        return result;

    }
}
