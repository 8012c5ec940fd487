/*
 * Parses the reply to cancelling a bid. On code 200, Gson maps the whole response object, not just
 * a data part, onto MsgBean. Any other code gives null.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.google.gson.Gson;
import com.lc.rrhy.huozhuduan.model.MsgBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//  参与竞价取消
@HttpInlet("goodsapi/Biddingcar/cancelBiddingcar")
public class ParticipationCancleGet extends BaseAsyPost<MsgBean> {
    public String bidding_car_id;
    public String car_id;

    public ParticipationCancleGet(AsyCallBack<MsgBean> callBack) {
        super(callBack);
    }

    @Override
    protected MsgBean parser(JSONObject data) throws Exception {
        MsgBean result = null;
        // getInt throws a JSONException if code is missing or not numeric, so such a reply fails
        // inside the parser.
        if(200 == data.getInt("code")){
           Gson gson= new Gson();
            result=gson.fromJson(data.toString(), MsgBean.class);

        }
        return result;
    }
}
