// 替身: 代替微信 OpenSDK 的 WXAPIFactory (这里没有仓库提供它). 微信是计费与分享的外部应用, 这里是一个普通的替身:
// sendReq (须已有应用 id: createWXAPI 或 registerApp 给出) 记下最后发出的请求 (lastRequest()); 支付请求 (PayReq) 的应答是启动本应用的 <包名>.wxapi.WXPayEntryActivity,
// Intent 带着应答, 由 handleIntent 交给 onResp: 未支付 (errCode -2, 用户取消), 除非测试自己先调用 setPaid(true) (errCode 0).
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String EXTRA_COMMAND = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

    private static BaseReq lastRequest;
    private static boolean paid;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context, appId);
    }

    /**
     * 最后经 sendReq 发出的请求, 没有为 null
     */
    public static synchronized BaseReq lastRequest() {
        return lastRequest;
    }

    /**
     * 测试用: 之后的支付请求是否付款成功 (默认未支付)
     */
    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    private static synchronized void record(BaseReq req) {
        lastRequest = req;
    }

    private static synchronized boolean isPaid() {
        return paid;
    }

    private static class WXApi implements IWXAPI {

        private final Context context;
        private String appId;

        WXApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // 未登记应用 id 的请求发不出去
            if (appId == null) {
                return false;
            }
            // Unlike the SDK, which rejects a request failing checkArgs and hands valid ones to
            // the WeChat app, this stub checks no fields and never leaves the app.
            record(req);
            if (req instanceof PayReq) {
                boolean ok = isPaid();
                String packageName = context.getPackageName();
                Intent intent = new Intent();
                intent.setClassName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                intent.putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_PAY_BY_WX);
                intent.putExtra(EXTRA_ERR_CODE, ok ? BaseResp.ERR_OK : BaseResp.ERR_USER_CANCEL);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(EXTRA_COMMAND, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            // Only errCode is set here, while the SDK's PayResp also carries fields such as
            // prepayId and errStr.
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ERR_COMM);
            handler.onResp(resp);
            return true;
        }
    }
}
