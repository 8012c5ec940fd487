/*
 * Fetches one page of vehicle offers for the page number held as a string in the page field.
 * parserData copies the paging counters total, per_page and current_page, which callers compare to
 * decide whether another page exists. It turns each element of data into a GrabGoodsItem for
 * RobCarAdapter.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.lc.rrhy.huozhuduan.adapter.RobCarAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 司机发布的车源列表
 */
@HttpInlet("goodsapi/Carsource/listCarsource")
public class CarSourceListGet extends BaseAsyPost<CarSourceListGet.Info> {

    /**
     * Set before each execute. It holds a string such as "1" or "3", not an int.
     */
    public String page;

    public CarSourceListGet(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parserData(JSONObject jData) {
        Info info = new Info();
        // Missing counters read as 0. With total 0, a caller's check total > current_page *
        // per_page is false, so no further page is requested.
        info.total = jData.optInt("total");
        info.per_page = jData.optInt("per_page");
        info.current_page = jData.optInt("current_page");
        JSONArray array = jData.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jObj = array.optJSONObject(i);
                RobCarAdapter.GrabGoodsItem item = new RobCarAdapter.GrabGoodsItem();
                item.car_id = jObj.optInt("car_id");
                item.car_user_id = jObj.optInt("car_user_id");
                item.start_position = jObj.optString("start_position");
                item.end_position = jObj.optString("end_position");
                item.posttime = jObj.optString("posttime");
                item.mobile = jObj.optString("mobile");
                item.completion_price = jObj.optString("completion_price");
                item.car_height = jObj.optString("car_height");
                item.car_type = jObj.optString("car_type");
                item.username = jObj.optString("username");
                item.order_count = jObj.optInt("order_count");
                info.list.add(item);
            }
        }
        return info;
    }

    public class Info {
        public int total;
        public int per_page;
        public int current_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
