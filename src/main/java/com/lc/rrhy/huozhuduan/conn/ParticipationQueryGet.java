/*
 * Holds the state, page and goods_user_id values for the bid-list request and parses its reply. On
 * code 200, Gson maps the whole response onto BiddingCarList; otherwise the result is null.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.google.gson.Gson;
import com.lc.rrhy.huozhuduan.model.BiddingCarList;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 参与竞价的
 */
@HttpInlet("goodsapi/Biddingcar/listBiddingcar")
public class ParticipationQueryGet extends BaseAsyPost<BiddingCarList> {
    public String state;
    public String page;
    public String goods_user_id;
    public ParticipationQueryGet(AsyCallBack<BiddingCarList> callBack) {
        super(callBack);
    }

    @Override
    protected BiddingCarList parser(JSONObject data) throws Exception {
        BiddingCarList result = null;
        // A missing code key makes getInt throw rather than return null.
        if(200 == data.getInt("code")){
           Gson gson= new Gson();
           result=gson.fromJson(data.toString(), BiddingCarList.class);

        }
        return result;
    }
}
