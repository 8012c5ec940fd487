/*
 * Parses the detail of a published goods order. On code 200, Gson maps the whole response onto
 * PublishOrderDetail; otherwise the result is null.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.google.gson.Gson;
import com.lc.rrhy.huozhuduan.model.PublishOrderDetail;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("goodsapi/Goodsource/detailGoodsSource")
public class PublishOrderDetailsGet extends BaseAsyPost<PublishOrderDetail> {
    /**
     * The id is an int here, while the cancel request for a published order holds order_good_id as
     * a String.
     */
    public int order_good_id;
    public PublishOrderDetailsGet( AsyCallBack<PublishOrderDetail> callBack ) {
        super( callBack );
    }

    @Override
    protected PublishOrderDetail parser( JSONObject data ) throws Exception {
        PublishOrderDetail result = null;
        if(200==data.getInt("code")){
            Gson gson = new Gson();
            result = gson.fromJson(data.toString(), PublishOrderDetail.class);
        }
        return result;
    }
}
