/*
 * Turns the login reply for mobile and password into an Info record of profile fields. It
 * overrides parserData rather than parser and copies each key with optString, so absent keys
 * become empty strings rather than null.
 */
package com.lc.rrhy.huozhuduan.conn;

import android.util.Log;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("goodsapi/Logingood/memberGoodLogin")
public class LoginGet extends BaseAsyPost<LoginGet.Info> {

    public String mobile;
    public String password;

    public LoginGet(AsyCallBack<Info> callBack) {
        super(callBack);
    }


    @Override
    protected Info parserData(JSONObject jObj) {
        Info info = new Info();
        info.id = jObj.optString("id");
        info.age = jObj.optString("age");
        info.username = jObj.optString("username");
        info.sex = jObj.optString("sex");
        info.hx_id = jObj.optString("hx_id");
        info.invite_code = jObj.optString("invite_code");
        info.paypassword = jObj.optString("paypassword");
        info.certificat = jObj.optString("certificat");
        info.car_qrcode = jObj.optString("car_qrcode");
        info.good_qrcode = jObj.optString("good_qrcode");
        info.mobile = jObj.optString("mobile");
        info.redata = jObj.optString("redata");
        // Logs the user id at verbose level under the sly tag.
        Log.v("sly", "userid  :" + info.id);
        return info;
    }

    /**
     * Non-static inner class, so each Info holds a reference to its enclosing LoginGet, and
     * creating one outside this class needs an instance.
     */
    public class Info {
        public String id;
        public String age;
        public String username;
        public String sex;
        public String hx_id;
        public String invite_code;
        public String paypassword;
        public String certificat;
        public String car_qrcode;
        public String good_qrcode;
        public String mobile;
        public String redata;
    }
}
