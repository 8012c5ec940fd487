/*
 * Fetches goods money and returns the reply as a GoodsMoney when "code" is 200, or null otherwise.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.google.gson.Gson;
import com.lc.rrhy.huozhuduan.model.GoodsMoney;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("goodsapi/Goodsource/goodmoney")
public class Get_Goods_Money extends BaseAsyPost<GoodsMoney> {

    public Get_Goods_Money(AsyCallBack<GoodsMoney> callBack) {
        super(callBack);
    }

    @Override
    protected GoodsMoney parser(JSONObject jsonObject) throws Exception {
        GoodsMoney result = null;
        int code = jsonObject.getInt("code");
        if (code == 200) {

            // Gson reads the whole reply, envelope included, not just "data", so GoodsMoney must
            // mirror the full top-level structure.
            result = new Gson().fromJson(jsonObject.toString(), GoodsMoney.class);
        }
        return result;
    }

}
