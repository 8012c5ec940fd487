/*
 * Carries good_user_id and money for the member money endpoint and turns a successful reply into a
 * MemberModel with Gson; other codes give null.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.google.gson.Gson;
import com.lc.rrhy.huozhuduan.model.MemberModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("goodsapi/Membermoney/addgoodmembermoney")
public class GoodMemberMoneyGet extends BaseAsyPost<MemberModel> {

    public String good_user_id;
    public String money;

    public GoodMemberMoneyGet(AsyCallBack<MemberModel> callBack) {
        super(callBack);
    }

    @Override
    protected MemberModel parser(JSONObject jobj) throws Exception {
        MemberModel memberModel = null;
        // The message is kept in TOAST before the code check, and a missing or non-numeric code
        // reads as 0 through optInt, so such replies return null instead of throwing.
        TOAST = jobj.optString("message");
        if (jobj.optInt("code") == 200){

            memberModel = new Gson().fromJson(jobj.toString(),MemberModel.class);

        }
        return memberModel;
    }
}
