/*
 * Builds an Alipay app-pay order string on the device, runs the payment on a background thread and
 * reports the outcome on the main thread. pay assembles the order fields, sorts and URL-encodes
 * them into key=value pairs, and hands the result to PayTask. The returned resultStatus selects
 * success, cancel or failure, and onEnd runs after every outcome. Subclasses override onSuccess
 * and onEnd, both of which run on the main looper.
 */
package com.lc.rrhy.huozhuduan.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.fenrilio.helper.util.UtilToast;
import com.lc.rrhy.huozhuduan.utils.Constants;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支付宝支付: 拼订单串交给支付宝, 支付成功回调 onSuccess, 结束回调 onEnd
 */
public abstract class PayAction {

    /**
     * 支付成功
     */
    private static final String RESULT_SUCCESS = "9000";
    /**
     * 用户取消
     */
    private static final String RESULT_CANCEL = "6001";

    private Activity activity;
    /**
     * Bound to the main looper so the callbacks and toasts can touch the UI even though the
     * payment call runs on a worker thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public PayAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * 支付成功
     */
    protected void onSuccess() {
    }

    /**
     * 支付结束(成功或失败都会回调)
     */
    protected void onEnd() {
    }

    /**
     * @param subject 订单标题
     * @param type    订单类型: 1 办理会员, 2 发布货源交保证金, 3 订单支付
     * @param ordersn 订单号
     * @param money   金额(元)
     */
    public void pay(String subject, String type, String ordersn, String money) throws Exception {
        JSONObject bizContent = new JSONObject();
        bizContent.put("subject", subject);
        bizContent.put("out_trade_no", ordersn);
        bizContent.put("total_amount", money);
        // The order type is sent as passback_params, which Alipay returns to the notify URL
        // together with the payment result.
        bizContent.put("passback_params", type);
        bizContent.put("product_code", "QUICK_MSECURITY_PAY");

        // TreeMap keeps keys in ascending order, so the pairs come out as biz_content, charset,
        // method, notify_url, timestamp, version.
        Map<String, String> params = new TreeMap<>();
        params.put("method", "alipay.trade.app.pay");
        params.put("charset", "utf-8");
        params.put("version", "1.0");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("notify_url", Constants.api() + "goodsapi/Alipay/notifyurl");
        params.put("biz_content", bizContent.toString());

        // 订单串: 按键排序的 key=value(值做 URL 编码), 以 & 相连; 商户私钥不在客户端, 此处不签名
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        final String orderInfo = builder.toString();

        // payV2 blocks until the payment screen closes, so it must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null map or a missing resultStatus goes to the failure branch, as does
                        // any code other than the two known ones.
                        String resultStatus = result == null ? null : result.get("resultStatus");
                        if (RESULT_SUCCESS.equals(resultStatus)) {
                            onSuccess();
                        } else if (RESULT_CANCEL.equals(resultStatus)) {
                            UtilToast.show("支付取消");
                        } else {
                            UtilToast.show("支付失败");
                        }
                        onEnd();
                    }
                });
            }
        }).start();
    }
}
