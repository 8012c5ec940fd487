/*
 * Loads the home page banner list and returns it as a HomeBanner built by Gson, or null when
 * "code" is not 200.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.google.gson.Gson;
import com.lc.rrhy.huozhuduan.model.HomeBanner;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 *首页滚动图
 */
@HttpInlet("goodsapi/banner/index")
public class Get_Home_Banner extends BaseAsyPost<HomeBanner> {


    public Get_Home_Banner(AsyCallBack<HomeBanner> callBack) {
        super(callBack);
    }

    @Override
    protected HomeBanner parser(JSONObject jsonObject) throws Exception {

        HomeBanner result = null;
        int code = jsonObject.getInt("code");
        if (code  == 200) {
            // The full reply object is serialised back to a string and parsed again, so
            // HomeBanner's fields match top-level keys such as "data".
            result = new Gson().fromJson(jsonObject.toString(),
                    HomeBanner.class);
        }
        return result;

    }
}
