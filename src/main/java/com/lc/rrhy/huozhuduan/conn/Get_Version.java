/*
 * Reads the version string from the version endpoint's reply and returns null unless code is 200.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 版本更新
 */
@HttpInlet("goodsapi/logingood/getVersion")
public class Get_Version extends BaseAsyPost {

    public Get_Version(AsyCallBack callBack) {
        super(callBack);

    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {

        String result = null;
        // getInt throws if code is missing, while a 200 reply without version gives an empty
        // string from optString rather than null.
        int code = jsonObject.getInt("code");
        if (code == 200) {

            result = jsonObject.optString("version");

        }
        return result;

    }
}
