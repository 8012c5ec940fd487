/*
 * Requests one page of recharge history for good_user_id and turns the reply into an Info object.
 * Info holds the paging counters and a list of FinancialDetailItem rows. Parsing runs only when
 * "code" is 200; any other code yields null, and getInt throws when "code" is missing.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.lc.rrhy.huozhuduan.adapter.FinancialDetailAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 充值明细
 */
@HttpInlet("goodsapi/Membergood/moneydetail")
public class Get_Money_Detail extends BaseAsyPost<Get_Money_Detail.Info> {

    public String good_user_id;
    public String page;

    public Get_Money_Detail(AsyCallBack<Get_Money_Detail.Info> callBack) {
        super(callBack);
    }

    @Override
    protected Get_Money_Detail.Info parser(JSONObject jsonObject) throws Exception {
        Get_Money_Detail.Info info = null;
        if (jsonObject.getInt("code") == 200) {
            // A 200 reply must carry a "data" object, since jData is used on the next lines
            // without a null check.
            JSONObject jData = jsonObject.optJSONObject("data");
            info = new Get_Money_Detail.Info();
            info.current_page = jData.optInt("current_page");
            info.total = jData.optInt("total");
            info.per_page = jData.optInt("per_page");
            info.last_page = jData.optInt("last_page");
            JSONArray array = jData.optJSONArray("data");
            // The length check only guards the loop; the inner "data" array must be present, even
            // when empty, for length() to be called.
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Each row is stored in the list as an AppRecyclerAdapter.Item; a missing
                    // numeric key becomes 0 and a missing string key becomes empty.
                    FinancialDetailAdapter.FinancialDetailItem item = new FinancialDetailAdapter.FinancialDetailItem();
                    JSONObject object = array.optJSONObject(i);
                    item.car_id = object.optInt("car_id");
                    item.user_id = object.optInt("user_id");
                    item.money = object.optString("money");
                    item.state = object.optInt("state");
                    item.orderstate = object.optInt("orderstate");
                    item.createtime = object.optString("createtime");
                    item.good_id = object.optInt("good_id");
                    info.list.add(item);

                }
            }
        }

        return info;
    }

    /**
     * A 200 reply with no rows still gives an Info, with an empty list, because list is created
     * with the object; as an inner class it needs a Get_Money_Detail instance.
     */
    public class Info {
        public int current_page;
        public int total;
        public int per_page;
        public int last_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
