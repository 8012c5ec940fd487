/*
 * Fetches agreement data for good_id and maps the whole JSON reply onto YunshuDetail with Gson,
 * returning null for any code other than 200.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.google.gson.Gson;
import com.lc.rrhy.huozhuduan.model.YunshuDetail;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("interfaces/Argeement/goodargeement")
public class GoodArgeementGet extends BaseAsyGet<YunshuDetail>{

    public String good_id;

    public GoodArgeementGet(AsyCallBack<YunshuDetail> callBack) {
        super(callBack);
    }

    @Override
    protected YunshuDetail parser(JSONObject jobj) throws Exception {
        // The message is stored before the code check, so it is kept for failed replies too.
        TOAST = jobj.optString("message");
        YunshuDetail yunshuDetail = null;
        if (jobj.optInt("code") == 200){

            // Gson reads the top-level object, so YunshuDetail is filled from the reply's root
            // keys, not from a nested data object.
            yunshuDetail = new Gson().fromJson(jobj.toString(),YunshuDetail.class);

        }
        return yunshuDetail;
    }
}
