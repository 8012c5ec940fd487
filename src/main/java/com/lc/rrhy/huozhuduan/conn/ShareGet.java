/*
 * Fetches share content for the current user. The constructor fills good_user_id from the stored
 * uid, and the parser builds an Info with detail and img strings from the data object.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.lc.rrhy.huozhuduan.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("interfaces/Membercar/sharedown")
public class ShareGet extends BaseAsyGet<ShareGet.Info> {
    public String good_user_id;

    public ShareGet(AsyCallBack<Info> callBack) {
        super(callBack);
        // The uid is read when the object is built, so the request keeps whatever uid was stored
        // at that moment.
        good_user_id=BaseApplication.BasePreferences.getUid();
    }

    @Override
    protected Info parser(JSONObject data) throws Exception {
        Info result=null;
        if(200==data.optInt("code")){
            JSONObject dataJobj=data.optJSONObject("data");
            // A 200 reply without a data object gives null, just as a failing code does. TOAST is
            // never set here.
            if (dataJobj!=null){
                result=new Info();
                result.detail=dataJobj.optString("detail");
                result.img=dataJobj.optString("img");
            }
        }
        return result;
    }
    public static class Info {
        public String detail;
        public String img;
    }
}
