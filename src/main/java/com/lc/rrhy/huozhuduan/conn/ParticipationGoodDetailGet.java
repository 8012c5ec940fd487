/*
 * Parses the detail of a goods source the user bid on. On code 200, Gson maps the entire response
 * JSON onto BiddingOrderDetail, so the model's fields must match the top-level keys. Otherwise the
 * result is null.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.google.gson.Gson;
import com.lc.rrhy.huozhuduan.model.BiddingOrderDetail;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//订单详情[参与竞价的货源详情]
@HttpInlet("goodsapi/Biddingcar/orderDetailCarsource")
public class ParticipationGoodDetailGet extends BaseAsyPost<BiddingOrderDetail> {
    public String bidding_car_id;

    public ParticipationGoodDetailGet(AsyCallBack<BiddingOrderDetail> callBack) {
        super(callBack);
    }

    @Override
    protected BiddingOrderDetail parser(JSONObject data) throws Exception {
        BiddingOrderDetail result = null;
        // A reply that is not code 200 sets no TOAST here, unlike the parsers that read message
        // first.
        if (200 == data.getInt("code")) {
            Gson gson = new Gson();
            result = gson.fromJson(data.toString(), BiddingOrderDetail.class);

        }
        return result;
    }
}
