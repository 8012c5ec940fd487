package com.fenrilio.helper.http;

/**
 * POST 请求 (application/x-www-form-urlencoded)
 */
public class AsyPost<T> extends AsyRequest<T> {

    public AsyPost(AsyCallBack<T> callBack) {
        super(callBack, true);
    }
}
