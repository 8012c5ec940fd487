/*
 * Fetches the legal text shown for order grabbing and returns it as a Legal object when "code" is
 * 200, or null otherwise.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.google.gson.Gson;
import com.lc.rrhy.huozhuduan.model.Legal;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 抢单法律信息
 * Webinfo
 */
@HttpInlet("interfaces/Webinfo/bargain")
public class Get_Legal_Info extends BaseAsyPost<Legal> {

    public Get_Legal_Info(AsyCallBack<Legal> callBack) {
        super(callBack);

    }


    @Override
    protected Legal parser(JSONObject jsonObject) throws Exception {

        Legal result = null;
        int code = jsonObject.getInt("code");
        if (code == 200) {

            // As in the other Gson-based requests, the whole reply, not just "data", is mapped
            // onto Legal.
            result = new Gson().fromJson(jsonObject.toString(),
                    Legal.class);

        }
        return result;

    }
}
