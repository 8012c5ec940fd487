/*
 * Fetches one goods order's bidding details: route, post time, optional car height and the list of
 * bids. parserData fills an Info with the header fields and turns each element of list into a
 * BiddingParticularsItem. Because Info.list holds adapter items, the bidding adapter can display
 * them directly.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.lc.rrhy.huozhuduan.adapter.BiddingParticularsAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 竞价详情
 */
@HttpInlet("goodsapi/Goodsource/biddingGoodsSource")
public class BiddingParticularsGet extends BaseAsyPost<BiddingParticularsGet.Info> {

    public String order_good_id;

    public BiddingParticularsGet(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parserData(JSONObject jData) {
        Info info = new Info();
        info.start_position = jData.optString("start_position");
        info.end_position = jData.optString("end_position");
        info.posttime = jData.optString("posttime");
        // isNull is true when carheight is absent or JSON null. Only otherwise is its nested title
        // read; if not, Info.carheight stays null.
        if (!jData.isNull("carheight")) {
            info.carheight = jData.optJSONObject("carheight").optString("title");
        }
        JSONArray array = jData.optJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jObj = array.optJSONObject(i);
                BiddingParticularsAdapter.BiddingParticularsItem item = new BiddingParticularsAdapter.BiddingParticularsItem();
                item.bidding_good_id = jObj.optInt("bidding_good_id");
                item.goods_type = jObj.optString("goods_type");
                item.username = jObj.optString("username");
                item.money = jObj.optString("money");
                item.posttime = jObj.optString("posttime");
                item.car_user_id = jObj.optInt("car_user_id");
                // order_goods_id is read as a string while the other two ids are ints, so the item
                // keeps whatever text the server sends.
                item.order_goods_id = jObj.optString("order_goods_id");
                item.state = jObj.optInt("state");
                info.list.add(item);
            }
        }
        return info;
    }

    public class Info {
        public String start_position;
        public String end_position;
        public String posttime;
        public String carheight;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
