/*
 * Requests one page of released goods sources and builds an Info holding the paging numbers and a
 * list of order items. The page, state and good_user_id fields are held on the request object.
 * parser reads the reply only when its code is 200 and returns null otherwise.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.lc.rrhy.huozhuduan.adapter.OrderListAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("goodsapi/Goodsource/listReleaseGoodsSource")
public class OrderQueryGet extends BaseAsyPost<OrderQueryGet.Info> {
    public int page;
    public String state;
    public String good_user_id;

    public OrderQueryGet( AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject data) throws Exception {
        Info result = null;
        // getInt throws if code is missing or not a number, and any other code leaves result null,
        // so callers get no Info at all rather than an empty page.
        if(200 == data.getInt("code")){
            JSONObject jsonData = data.optJSONObject("data");
            result = new Info();
            result.total = jsonData.optInt("total");
            result.per_page = jsonData.optInt("per_page");
            result.current_page = jsonData.optInt("current_page");
            result.last_page = jsonData.optInt("last_page");
            JSONArray array = jsonData.optJSONArray("data");
            // A missing data array leaves list empty but still returns Info with its paging
            // counts.
            if(array != null){
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jObj = array.optJSONObject(i);
                    OrderListAdapter.OrderListItem item = new OrderListAdapter.OrderListItem();
                    item.order_good_id = jObj.optInt("order_good_id");
                    item.car_height = jObj.optInt("car_height");
                    item.start_position = jObj.optString("start_position");
                    item.end_position = jObj.optString("end_position");
                    item.goods_type = jObj.optString("goods_type");
                    item.posttime = jObj.optString("posttime");
                    item.pledge_money = jObj.optString("pledge_money");
                    // isNull is true both for an absent key and for JSON null, so title stays
                    // unset in either case.
                    if(!jObj.isNull("carheight")){
                        item.title = jObj.optJSONObject("carheight").optString("title");
                    }
                    item.ordersn = jObj.optString("ordersn");
                    item.state = jObj.optString("state");
                    result.list.add(item);
                }
            }
        }
        return result;
    }

    public class Info{
        public int total;
        public int per_page;
        public int current_page;
        public int last_page;
        /**
         * Created here so parser can add items straight away, and items are OrderListItem objects
         * held as the adapter's Item type.
         */
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
