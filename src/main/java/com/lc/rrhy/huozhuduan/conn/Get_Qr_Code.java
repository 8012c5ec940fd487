/*
 * Requests the QR code paths for good_user_id and returns both of them in an Info, or null when
 * "code" is not 200.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 二维码路径
 */
@HttpInlet("goodsapi/Membergood/myqrcode")
public class Get_Qr_Code extends BaseAsyPost<Get_Qr_Code.Info> {

    public String good_user_id;

    public Get_Qr_Code(AsyCallBack<Get_Qr_Code.Info> callBack) {
        super(callBack);
    }

    @Override
    protected Get_Qr_Code.Info parser(JSONObject jsonObject) throws Exception {
        Get_Qr_Code.Info info = null;
        // optInt turns a missing or non-numeric "code" into 0, so such replies give null instead
        // of throwing as getInt would.
        int code = jsonObject.optInt("code");
        if (code == 200) {
            info = new Get_Qr_Code.Info();
            // getJSONObject throws when a 200 reply has no "data" object, so that case fails the
            // parse.
            JSONObject jData = jsonObject.getJSONObject("data");
            info.car_qrcode = jData.optString("car_qrcode");
            info.good_qrcode = jData.optString("good_qrcode");

        }
        return info;
    }

    public class Info {
        public String car_qrcode;
        public String good_qrcode;
    }
}
