/*
 * Requests the wallet figures for a goods user and exposes money, withdraw_money, balance and
 * redbag as strings in Info, returning null for any code other than 200.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.lc.rrhy.huozhuduan.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 钱包
 */

@HttpInlet("goodsapi/membergood/myWallet")
public class MyWalletGet extends BaseAsyGet<MyWalletGet.Info> {

    public String good_user_id;

    public MyWalletGet(AsyCallBack<Info> callBack) {
        super(callBack);
        // good_user_id defaults to the stored uid at construction; because it is public, it can be
        // reassigned afterwards.
        good_user_id = BaseApplication.BasePreferences.getUid();
    }

    @Override
    protected Info parser(JSONObject jobj) throws Exception {
        Info info = null;
        TOAST = jobj.optString("message");
        if (jobj.optInt("code") == 200) {
            info = new Info();
            JSONObject jdata = jobj.optJSONObject("data");
            // A 200 reply without a data object still returns an Info, with all four fields left
            // null.
            if (jdata != null){

                info.money = jdata.optString("money");
                info.withdraw_money = jdata.optString("withdraw_money");
                info.balance = jdata.optString("balance");
                info.redbag = jdata.optString("redbag");

            }

        }
        return info;
    }

    /**
     * Non-static inner class, created here through the enclosing request instance.
     */
    public class Info {

        public String money;
        public String withdraw_money;
        public String balance;
        public String redbag;

    }
}
