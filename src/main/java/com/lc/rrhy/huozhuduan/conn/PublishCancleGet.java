/*
 * Parses the reply to cancelling a published goods source identified by order_good_id. On code
 * 200, Gson maps the whole response onto MsgBean. Any other code returns null and leaves TOAST
 * untouched.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.google.gson.Gson;
import com.lc.rrhy.huozhuduan.model.MsgBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//  发布取消
@HttpInlet("goodsapi/Goodsource/cancelGoodsSource")
public class PublishCancleGet extends BaseAsyPost<MsgBean> {
    public String order_good_id;

    public PublishCancleGet( AsyCallBack<MsgBean> callBack ) {
        super( callBack );
    }

    @Override
    protected MsgBean parser( JSONObject data ) throws Exception {
        MsgBean result = null;
        // getInt throws on a missing code key, so a malformed reply surfaces as a parse error.
        if(200 == data.getInt("code")){
           Gson gson= new Gson();
           result=gson.fromJson(data.toString(),MsgBean.class);

        }
        return result;
    }
}
