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
        Get_Qr_Code.Info cinfo = null;
        int code = jsonObject.optInt("code");
        if (code == 200) {
            cinfo = new Get_Qr_Code.Info();
            JSONObject cObj = jsonObject.getJSONObject("data");
            cinfo.car_qrcode = cObj.optString("car_qrcode");
            cinfo.good_qrcode = cObj.optString("good_qrcode");

        }
        return cinfo;
    }

    public class Info {
        public String car_qrcode;
        public String good_qrcode;
    }
}
