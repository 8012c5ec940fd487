package com.lc.rrhy.huozhuduan.conn;

import com.fenrilio.helper.http.AsyCallBack;

/**
 * 本应用的 GET 请求基类: 地址与解析同 {@link BaseAsyPost}, 参数在查询串里
 */
public class BaseAsyGet<T> extends BaseAsyPost<T> {

    public BaseAsyGet(AsyCallBack<T> asyCallBack) {
        super(asyCallBack, false);
    }
}
