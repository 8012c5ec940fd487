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
        TOAST = jobj.optString("message");
        if (jobj.optInt("code") == 200) {
            info = new Info();
            JSONObject jobifo = jobj.optJSONObject("data");
            if (jobifo != null) {
                info.good_user_id = jobifo.optInt("good_user_id");
                info.username = jobifo.optString("username");
                info.phone = jobifo.optString("phone");
                info.invite_code = jobifo.optString("invite_code");
                info.money = jobifo.optString("money");
                info.withdraw_money = jobifo.optString("withdraw_money");
                info.certificat = jobifo.optInt("certificat");
                info.total_credit = jobifo.optInt("total_credit");
                info.today_credit = jobifo.optInt("today_credit");
                info.membermoney = jobifo.optString("membermoney");
                info.ismember = jobifo.optString("ismember");
                info.sex = jobifo.optString("sex");
                info.paypassword = jobifo.optString("paypassword");
                info.age = jobifo.optString("age");
                return info;
            }
        }
        return super.parser(jobj);
    }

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
