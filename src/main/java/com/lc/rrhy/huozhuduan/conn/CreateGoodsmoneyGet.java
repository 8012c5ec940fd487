/*
 * Creates a deposit order from goods_user_id, money, paytype and car_id, and returns the whole
 * reply as a Mes without deciding whether it succeeded.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 创建订金订单
 */
@HttpInlet("goodsapi/Goodsmoney/createGoodsmoney")
public class CreateGoodsmoneyGet extends BaseAsyPost<CreateGoodsmoneyGet.Mes> {

    public String goods_user_id;
    public String money;
    public String paytype;
    public String car_id;

    public CreateGoodsmoneyGet(AsyCallBack<Mes> callBack) {
        super(callBack);
    }

    @Override
    protected Mes parser(JSONObject jobj) throws Exception {
        //200 和 400 都交给调用者判断
        Mes mes = new Mes();
        // A parsed reply never yields null here. When the code is not 200, data is whatever string
        // the server sent, possibly empty, so check code before using it.
        mes.code = jobj.optInt("code");
        mes.message = jobj.optString("message");
        mes.data = jobj.optString("data");//订单号
        TOAST = mes.message;
        return mes;
    }

    public class Mes {
        public int code;
        public String data;
        public String message;
    }
}
