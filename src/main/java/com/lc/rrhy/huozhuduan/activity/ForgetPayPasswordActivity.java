/*
 * Handles a forgotten payment password. The user requests an SMS code for a phone number and, once
 * isInputValid passes, moves on to SetPayPwdActivity with the code. The SMS callback only stores
 * the server's result code. Submit is accepted only when both fields are filled, the number equals
 * the mobile kept in BaseApplication.BasePreferences, and the stored code is 200.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.conn.Get_Forget_Password_Sms;
import com.lc.rrhy.huozhuduan.model.MsgBean;
import com.lc.rrhy.huozhuduan.utils.CountDownButtonHelper;
import com.lc.rrhy.huozhuduan.utils.Utils;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 忘记支付密码
 */
public class ForgetPayPasswordActivity extends BaseActivity implements View.OnClickListener {

    public final static String FINDPASS_SMS_TYPE = "find";


    @BoundView(R.id.ed_phone)
    private EditText ed_phone;

    @BoundView(R.id.ed_sms)
    private EditText ed_sms;

    @BoundView(isClick = true, value = R.id.bt_getSms)
    private Button bt_getSms;

    @BoundView(isClick = true, value = R.id.bt_submit)
    private Button bt_submit;

    /**
     * Defaults to 0, so submit is refused until a reply with code 200 arrives; each later reply
     * overwrites it.
     */
    private int smsResultCode;

    private CountDownButtonHelper helper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewAsy(R.layout.activity_find_pay_password);

    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);

        setTitle("忘记密码");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_getSms:
                // The countdown starts as soon as the button is tapped, before the request is
                // sent, whatever the phone field holds.
                helper = new CountDownButtonHelper(bt_getSms, "再次获取", 60, 1);
                helper.start();
                getForgetPasswordSms.mobile = Utils.getStringText(ed_phone);
                getForgetPasswordSms.execute(this);
                break;
            case R.id.bt_submit:
                if (isInputValid()) {
                    Intent intent = new Intent(this, SetPayPwdActivity.class);
                    // Only the typed code is put in the intent; the phone number is not passed on.
                    intent.putExtra("sms_code", Utils.getStringText(ed_sms));
                    startActivity(intent);
                }
                break;
        }
    }

    private Get_Forget_Password_Sms getForgetPasswordSms = new Get_Forget_Password_Sms(new AsyCallBack<MsgBean>() {
        @Override
        public void onSuccess(String toast, int type, MsgBean msgBean) throws Exception {
            super.onSuccess(toast, type, msgBean);
            smsResultCode = msgBean.getCode();
        }
    });

    public boolean isInputValid() {
        boolean result = false;
        String accout = Utils.getStringText(ed_phone);
        String smsNmb = Utils.getStringText(ed_sms);
        if (TextUtils.isEmpty(accout)) {
            UtilToast.show("手机号不能为空");
        } else if (TextUtils.isEmpty(smsNmb)) {
            UtilToast.show("验证码不能为空");
        } else if (!accout.equals(BaseApplication.BasePreferences.getMobile())) {
            UtilToast.show("手机号不符");
        } else if (!(smsResultCode == 200)) {
            UtilToast.show("验证码有误");
        } else {
            result = true;
        }
        return result;
    }

}
