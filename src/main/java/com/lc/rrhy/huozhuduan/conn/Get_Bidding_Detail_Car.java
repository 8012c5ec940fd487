/*
 * Sends goods_user_id and car_id, each only when non-null. On code 200 it maps the whole response,
 * not just its data, into BiddingDetailCar with Gson.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.google.gson.Gson;
import com.lc.rrhy.huozhuduan.model.BiddingDetailCar;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 车源竞价详情
 */
@HttpInlet("goodsapi/Biddingcar/detailCarsource")
public class Get_Bidding_Detail_Car extends BaseAsyPost<BiddingDetailCar> {

    public String goods_user_id;
    public String car_id;

    public Get_Bidding_Detail_Car(AsyCallBack<BiddingDetailCar> callBack) {
        super(callBack);
    }

    @Override
    protected BiddingDetailCar parser(JSONObject jsonObject) throws Exception {
        BiddingDetailCar result = null;
        TOAST = jsonObject.optString("message");
        // getInt throws when code is missing or not numeric, so that case ends in the generic
        // data-error failure instead of a null result.
        int code = jsonObject.getInt("code");
        if (code == 200) {
            result = new Gson().fromJson(jsonObject.toString(), BiddingDetailCar.class);
        }
        return result;
    }
}
