package com.fenrilio.helper.http;

/**
 * 请求回调 (都在主线程调用): 解析出结果时 onSuccess, 否则 onFail, 最后总是 onEnd.
 * toast 为服务器返回的提示 (请求的 TOAST), type 为 execute 时传入的类型 (默认 0)
 */
public class AsyCallBack<T> {

    /**
     * Override this or the four-argument form; the default does nothing.
     */
    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    /**
     * o 为 execute 时传入的对象; 默认转给 {@link #onSuccess(String, int, Object)}
     */
    public void onSuccess(String toast, int type, Object o, T t) throws Exception {
        onSuccess(toast, type, t);
    }

    public void onFail(String toast, int type) throws Exception {
    }

    /**
     * o 为 execute 时传入的对象; 默认转给 {@link #onFail(String, int)}
     */
    public void onFail(String toast, int type, Object o) throws Exception {
        onFail(toast, type);
    }

    /**
     * Runs after onSuccess or onFail, even when those throw, because AsyRequest logs their
     * exceptions and goes on.
     */
    public void onEnd(String toast, int type) throws Exception {
    }
}
