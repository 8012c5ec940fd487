/*
 * Sets the pay password, filling good_user_id from stored preferences at construction, so callers
 * need only set the password and SMS code.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.lc.rrhy.huozhuduan.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//货主端设置支付密码
@HttpInlet("goodsapi/Logingood/goodSetpaypassword")
public class SetPayPasswordGet extends BaseAsyGet {
    public String paypassword;
    public String good_user_id;
    public String sms_code;

    public SetPayPasswordGet(AsyCallBack callBack) {
        super(callBack);
        good_user_id=BaseApplication.BasePreferences.getUid();
    }

    @Override
    protected Object parser(JSONObject data) throws Exception {
        // The message is stored in TOAST before the code is checked, so failures carry it too, and
        // the result is the code either way, 0 if absent.
        TOAST=data.optString("message");
        if(200==data.optInt("code")){
            return data.optInt("code");
        }
        return data.optInt("code");
    }
}
