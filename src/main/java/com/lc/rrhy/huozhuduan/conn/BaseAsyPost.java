package com.lc.rrhy.huozhuduan.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyRequest;
import com.lc.rrhy.huozhuduan.utils.Constants;

import org.json.JSONObject;

/**
 * 本应用的 POST 请求基类: 地址为接口地址 + @HttpInlet 路径
 */
public class BaseAsyPost<T> extends AsyRequest<T> {

    public BaseAsyPost(AsyCallBack<T> asyCallBack) {
        this(asyCallBack, true);
    }

    /**
     * @param post false 时发 GET (见 {@link BaseAsyGet})
     */
    BaseAsyPost(AsyCallBack<T> asyCallBack, boolean post) {
        super(asyCallBack, post);
    }

    @Override
    protected String url() {
        return Constants.api() + inlet();
    }

    /**
     * 默认解析: code 为 200 时解析 data
     */
    @Override
    protected T parser(JSONObject json) throws Exception {
        TOAST = json.optString("message");
        if (json.optInt("code") == 200) {
            return parserData(json.optJSONObject("data"));
        }
        return null;
    }

    /**
     * 解析 data, 子类覆盖
     */
    protected T parserData(JSONObject data) {
        return null;
    }
}
