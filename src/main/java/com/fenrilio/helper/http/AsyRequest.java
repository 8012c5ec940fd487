/*
 * Turns a subclass's public instance fields into an HTTP request, runs it on Http's executor and
 * delivers the parsed result to an AsyCallBack. execute reads the URL and parameters on the
 * calling thread, then the worker sends the request, wraps the body in a JSONObject and hands it
 * to parser. TOAST carries the server or error message from the worker to the callbacks. A
 * main-thread step dismisses the dialog, calls onSuccess or onFail, then onEnd. Each callback call
 * is wrapped so an exception in it is only logged.
 */
package com.fenrilio.helper.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求基类: 子类声明的 public 字段就是请求参数 (为 null 的不发送), 接口路径由子类的 {@link HttpInlet} 给出.
 * 在后台线程请求, 返回的 JSON 交给 {@link #parser(JSONObject)}, 回调在主线程:
 * 结果非 null 时 onSuccess, 否则 (或出错) onFail, 最后总是 onEnd.
 */
public class AsyRequest<T> {

    private static final String TAG = "Http";

    /**
     * 提示信息, 由解析方法设置, 作为 toast 传给回调
     */
    public String TOAST = "";

    private final AsyCallBack<T> callBack;
    private final boolean post;

    /**
     * @param post true 为 POST (application/x-www-form-urlencoded), false 为 GET (参数在查询串里)
     */
    protected AsyRequest(AsyCallBack<T> callBack, boolean post) {
        this.callBack = callBack;
        this.post = post;
    }

    /**
     * 解析服务器返回的 JSON, 返回 null 表示失败
     */
    protected T parser(JSONObject json) throws Exception {
        // The base version always returns null, so a subclass that does not override it always
        // ends in onFail.
        return null;
    }

    /**
     * 接口路径: 本类 (或父类) 上 {@link HttpInlet} 的值
     */
    protected String inlet() {
        // Walks from the runtime class up through its superclasses, so the nearest @HttpInlet
        // wins; with none at all the path is empty.
        for (Class<?> cls = getClass(); cls != null; cls = cls.getSuperclass()) {
            HttpInlet httpInlet = cls.getAnnotation(HttpInlet.class);
            if (httpInlet != null) {
                return httpInlet.value();
            }
        }
        return "";
    }

    /**
     * 请求地址, 默认为接口路径; 子类覆盖以加上服务器地址
     */
    protected String url() {
        return inlet();
    }

    /**
     * Each shorter overload fills in the defaults: null object, no dialog and type 0.
     */
    public void execute() {
        execute(null, false, 0);
    }

    public void execute(boolean showDialog) {
        execute(null, showDialog, 0);
    }

    public void execute(int type) {
        execute(null, false, type);
    }

    public void execute(boolean showDialog, int type) {
        execute(null, showDialog, type);
    }

    public void execute(Object object) {
        execute(object, false, 0);
    }

    public void execute(Object object, boolean showDialog) {
        execute(object, showDialog, 0);
    }

    public void execute(Object object, int type) {
        execute(object, false, type);
    }

    /**
     * @param object     调用方 (Activity、Fragment 或 Context), 原样传给回调
     * @param showDialog 是否在调用方的 Activity 上显示加载对话框
     * @param type       原样传给回调的类型
     */
    public void execute(final Object object, boolean showDialog, final int type) {
        final Http http = Http.getInstance();
        // activityOf gives null unless object is an Activity or a support Fragment, so a plain
        // Context gets no Activity for the dialog.
        final ProgressDialog dialog = showDialog ? http.show(activityOf(object)) : null;
        // URL and parameters are captured before queuing, so field changes made after execute
        // returns do not affect this run.
        final String url = url();
        final Map<String, String> params = params();
        http.executor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                // Reset because the same object may be executed again; parser sets it from the new
                // response.
                TOAST = "";
                try {
                    result = parser(new JSONObject(request(url, params)));
                } catch (IOException e) {
                    // Connection failures, timeouts and an error status with no body land here and
                    // replace any message.
                    Log.e(TAG, url, e);
                    TOAST = "网络异常";
                } catch (Exception e) {
                    // Bad JSON or a parser exception keeps a message parser already set, such as
                    // the server's, and falls back to the generic one only when it is empty.
                    Log.e(TAG, url, e);
                    if (TOAST == null || TOAST.isEmpty()) {
                        TOAST = "数据异常";
                    }
                }
                final T t = result;
                final String toast = TOAST;//本次的提示, 不受同一请求下一次执行的影响
                http.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        http.dismiss(dialog);
                        if (callBack == null) {
                            return;
                        }
                        try {
                            // A null result counts as failure even without an exception, e.g. when
                            // the response code was not the expected one.
                            if (t != null) {
                                callBack.onSuccess(toast, type, object, t);
                            } else {
                                callBack.onFail(toast, type, object);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "回调出错: " + url, e);
                        }
                        try {
                            // Runs after success or failure, even when that callback threw.
                            callBack.onEnd(toast, type);
                        } catch (Exception e) {
                            Log.e(TAG, "回调出错: " + url, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * 请求参数: 子类声明的 public 非 static 字段中不为 null 的
     */
    private Map<String, String> params() {
        Map<String, String> params = new LinkedHashMap<>();
        // Stops before AsyRequest, so its own public TOAST is never sent. Nearer classes are
        // scanned first, and containsKey then skips a same-named field further up.
        for (Class<?> cls = getClass(); cls != null && cls != AsyRequest.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) || params.containsKey(field.getName())) {
                    continue;
                }
                try {
                    Object value = field.get(this);
                    if (value != null) {
                        // Values are sent as String.valueOf, e.g. an Integer 5 becomes "5"; null
                        // fields were skipped above.
                        params.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    Log.e(TAG, field.getName(), e);
                }
            }
        }
        return params;
    }

    private String request(String url, Map<String, String> params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            // Keys and values are URL-encoded as UTF-8 form data, e.g. the value "a b&c" becomes
            // "a+b%26c".
            query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        if (!post && query.length() > 0) {
            // Joins with & when the URL already has a query, else ?; e.g. "list?p=1" plus id=3
            // gives "list?p=1&id=3".
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Timeouts are in milliseconds: 15 s to connect, 30 s to read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (post) {
                byte[] body = query.toString().getBytes("UTF-8");
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // Sends the body with a known Content-Length instead of buffering it.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            // From status 400 up, the error body is read so a server's JSON error can still reach
            // parser. getErrorStream is null when there is no body, which then becomes an
            // IOException.
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            // Runs on success and on any exception, releasing the connection either way.
            connection.disconnect();
        }
    }

    /**
     * A Fragment's getActivity is null once it is detached, so the result can be null for a
     * Fragment too.
     */
    private static Activity activityOf(Object object) {
        if (object instanceof Activity) {
            return (Activity) object;
        }
        if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        }
        return null;
    }
}
