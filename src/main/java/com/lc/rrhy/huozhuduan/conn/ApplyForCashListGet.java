/*
 * Fetches the current user's withdrawal records and turns the data array into a list of Data rows.
 * Code 200 yields a list, which is empty if data is missing; any other code yields null. The
 * message is stored in TOAST in both cases.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提现记录
 */
@HttpInlet("goodsapi/Membergood/applyforcashlist")
public class ApplyForCashListGet extends BaseAsyGet<List<ApplyForCashListGet.Data>> {

    public String good_user_id;

    public ApplyForCashListGet(AsyCallBack<List<Data>> callBack) {
        super(callBack);
    }

    @Override
    protected List<Data> parser(JSONObject jobj) throws Exception {
        List<Data> result = null;
        TOAST = jobj.optString("message");
        if (jobj.optInt("code") == 200) {
            result = new ArrayList<>();
            JSONArray array = jobj.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    Data data = new Data();
                    data.createtime = obj.optString("createtime");
                    data.money = obj.optString("money");
                    // optInt gives 0 when type is absent, which the Data comment reads as pending.
                    data.type = obj.optInt("type");
                    result.add(data);
                }
            }
        }
        return result;
    }

    public static class Data {
        public String createtime;
        public String money;
        public int type;//待处理 0 已转款 1
    }
}
