/*
 * Sends the edited profile fields, with good_user_id taken from the stored uid at construction.
 * The parser stores the message in TOAST and returns the response code.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.lc.rrhy.huozhuduan.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//修改个人信息
@HttpInlet("goodsapi/Membergood/updateinfo")
public class UpdatainfoGet extends BaseAsyGet {
    public String good_user_id;
    public String username;
    public String age;
    public String sex;
    public String phone;

    public UpdatainfoGet(AsyCallBack callBack) {
        super(callBack);
        good_user_id=BaseApplication.BasePreferences.getUid();
    }

    @Override
    protected Object parser(JSONObject data) throws Exception {
        TOAST=data.optString("message");
        // Both branches return the same value, so the result is the raw code whatever it is, and 0
        // when code is absent.
        if(200==data.optInt("code")){
            return data.optInt("code");
        }
        return data.optInt("code");
    }
}
