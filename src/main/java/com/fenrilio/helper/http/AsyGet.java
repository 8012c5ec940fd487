package com.fenrilio.helper.http;

/**
 * GET 请求 (参数在查询串里)
 */
public class AsyGet<T> extends AsyRequest<T> {

    public AsyGet(AsyCallBack<T> callBack) {
        super(callBack, false);
    }
}
