// 替身: 代替支付宝 SDK 的 PayTask (这里没有仓库提供它). 支付宝是计费服务, 这里是一个普通的替身:
// payV2 (应在后台线程调用) 回答未支付 (resultStatus "6001", 用户中途取消), 除非测试自己先调用 setPaid(true) ("9000", 成功).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static boolean paid;

    /**
     * activity: 显示收银台的页面 (替身不显示收银台)
     */
    public PayTask(Activity activity) {
    }

    /**
     * 测试用: 之后的支付是否付款成功 (默认未支付)
     */
    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    private static synchronized boolean isPaid() {
        return paid;
    }

    /**
     * 支付订单 orderInfo, 结果: resultStatus ("9000" 成功, "6001" 用户中途取消), result (成功时为所付的订单串), memo
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (isPaid()) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
