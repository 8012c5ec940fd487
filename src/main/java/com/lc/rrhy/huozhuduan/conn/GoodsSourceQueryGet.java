/*
 * Sends freight-query filters (car type, height, start and end positions, page) and turns one page
 * of matching goods sources into an Info. Info holds the paging counters and FreightQueryItem
 * rows. Unlike the other requests here, it overrides parserData and not parser.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.lc.rrhy.huozhuduan.adapter.FreightQueryAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运费查询
 */
@HttpInlet("goodsapi/Goodsource/freightQueryGoodsSource")
public class GoodsSourceQueryGet extends BaseAsyPost<GoodsSourceQueryGet.Info> {

    public String car_type;
    public String car_height;
    public String start_position;
    public String end_position;
    public int page;

    public GoodsSourceQueryGet(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    /**
     * The object passed in holds the same paging keys that the other requests read from the
     * reply's "data".
     */
    @Override
    protected GoodsSourceQueryGet.Info parserData(JSONObject jData) {
        GoodsSourceQueryGet.Info info = new GoodsSourceQueryGet.Info();
        info.total = jData.optInt("total");
        info.per_page = jData.optInt("per_page");
        info.current_page = jData.optInt("current_page");
        info.last_page = jData.optInt("last_page");

        JSONArray array = jData.optJSONArray("data");
        // A missing inner array leaves list empty instead of failing.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // A bad row is caught and skipped, so the rows that parse are kept and list can be
                // shorter than the array.
                try {
                    JSONObject jObj = array.optJSONObject(i);
                    FreightQueryAdapter.FreightQueryItem item = new FreightQueryAdapter.FreightQueryItem();
                    // The item's car_id and car_user_id hold the source's good_id and
                    // good_user_id.
                    item.car_id = jObj.optInt("good_id");
                    item.car_user_id = jObj.optInt("good_user_id");
                    item.end_position = jObj.optString("end_position");
                    item.start_position = jObj.optString("start_position");
                    item.posttime = jObj.optString("posttime");
                    item.car_height = jObj.optString("car_height");
                    // getJSONObject throws when "username" is absent or not an object, which drops
                    // this row through the catch below.
                    JSONObject object = jObj.getJSONObject("username");
                    item.username = object.optString("username");
                    item.order_count = object.optInt("order_count");
                    item.completion_price = jObj.optString("completion_price");
                    info.list.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return info;
    }

    /**
     * Paging counters and the parsed rows of one result page; list is never null.
     */
    public class Info {
        public int total;
        public int per_page;
        public int current_page;
        public int last_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
