/*
 * Loads the personal-centre profile for good_user_id with a GET request. On a 200 reply that has a
 * "data" object, it fills and returns an Info. Every other reply goes to the base parser. The
 * server "message" is copied to TOAST first.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 我的个人中心
 */
@HttpInlet("goodsapi/membergood/myinfo")
public class MyInfoGet extends BaseAsyGet<MyInfoGet.Info> {

    public String good_user_id;

    public MyInfoGet(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jobj) throws Exception {

        Info info = null;
        // TOAST gets the message before the code is checked, so failure text is kept as well.
        TOAST = jobj.optString("message");
        // optInt makes a missing "code" 0, which sends the reply to the base parser.
        if (jobj.optInt("code") == 200) {
            info = new Info();
            JSONObject jdata = jobj.optJSONObject("data");
            // A 200 reply without "data" also falls through, and the Info made above is then
            // dropped.
            if (jdata != null) {
                info.good_user_id = jdata.optInt("good_user_id");
                info.username = jdata.optString("username");
                info.phone = jdata.optString("phone");
                info.invite_code = jdata.optString("invite_code");
                info.money = jdata.optString("money");
                info.withdraw_money = jdata.optString("withdraw_money");
                // certificat, total_credit and today_credit read as 0 when absent; the string
                // fields read as empty.
                info.certificat = jdata.optInt("certificat");
                info.total_credit = jdata.optInt("total_credit");
                info.today_credit = jdata.optInt("today_credit");
                info.membermoney = jdata.optString("membermoney");
                info.ismember = jdata.optString("ismember");
                info.sex = jdata.optString("sex");
                info.paypassword = jdata.optString("paypassword");
                info.age = jdata.optString("age");
                return info;
            }
        }
        // The result here is whatever the base class parser gives for this reply.
        return super.parser(jobj);
    }

    /**
     * Profile fields copied one for one from the "data" object.
     */
    public class Info {

        public int good_user_id;
        public String username;
        public String phone;
        public String invite_code;
        public String money;
        public String withdraw_money;
        public int certificat;
        public int total_credit;
        public int today_credit;
        public String membermoney;
        public String ismember;
        public String sex;
        public String paypassword;
        public String age;
    }
}
