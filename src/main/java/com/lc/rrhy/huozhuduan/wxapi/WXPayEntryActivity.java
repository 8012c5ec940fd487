/*
 * Receives WeChat payment results. The activity hands each incoming intent to the shared WeiXinPay
 * instance, whose SDK handler calls back onResp. On success it closes the payment screen and,
 * depending on BaseApplication.WXPC, the publishing or VIP screen, refreshing orders in the first
 * case. On cancel or error it shows a toast. It then clears the Http loading state and finishes.
 */
package com.lc.rrhy.huozhuduan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.activity.NavigationActivity;
import com.lc.rrhy.huozhuduan.activity.PayCentreActivity;
import com.lc.rrhy.huozhuduan.activity.PublishCarActivity;
import com.lc.rrhy.huozhuduan.activity.VipActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.util.UtilToast;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseApplication.weiXinPay.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so a result delivered to an already
        // running instance is handled instead of the old one.
        setIntent(intent);
        BaseApplication.weiXinPay.handleIntent(getIntent(), this);
    }

    /**
     * Requests are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    //    -2:用户取消
//    -1:错误
//    0:正常
    @Override
    public void onResp(BaseResp resp) {
        Log.e("微信支付回调", "" + resp);

        // Only pay responses go through the switch; other types skip straight to the dismiss and
        // finish below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
            switch (resp.errCode) {
                case 0: {
                    BaseApplication.INSTANCE.finishActivity(PayCentreActivity.class);

                    // WXPC selects extra cleanup: 1 closes the publishing screen and refreshes
                    // orders, 5 closes the VIP screen, and any other value only closes the pay
                    // centre.
                    switch (BaseApplication.WXPC) {
                        case 1:
                            BaseApplication.INSTANCE.finishActivity(PublishCarActivity.class);
                            // The listener is static and may be unset, hence the null check.
                            if (null != NavigationActivity.refreshListenter) NavigationActivity.refreshListenter.refreshOrder();
                            break;
                        case 5:
                            BaseApplication.INSTANCE.finishActivity(VipActivity.class);
                            break;
                    }

                    break;
                }
                case -2: {
                    UtilToast.show("取消支付");
                    break;
                }
                case -1: {
                    UtilToast.show("签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等");
                    break;
                }
            }
        // Runs for every response, including unlisted error codes, so the loading state is always
        // cleared and the activity always closes.
        Http.getInstance().dismiss();
        finish();
    }
}
