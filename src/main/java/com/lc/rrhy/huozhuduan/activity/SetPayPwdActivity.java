/*
 * Lets the user set a six-digit payment password by typing it twice, then sends it through
 * SetPayPasswordGet. The two input views and the submit button are bound through @BoundView.
 * Because isClick is set on the button, its clicks reach this activity's onClick. On submit,
 * onClick checks both lengths and that the entries match before filling the request's fields and
 * executing it. The callback then shows the server's message.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.conn.SetPayPasswordGet;
import com.lc.rrhy.huozhuduan.view.PayPsdInputView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilMD5;
import com.fenrilio.helper.util.UtilToast;

/**
 * 设置支付密码(提现密码)
 */
public class SetPayPwdActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.pay_pwd)
    private PayPsdInputView payPwd;//支付密码

    @BoundView(R.id.pay_pwd_again)
    private PayPsdInputView payPwdAgain;//确认支付密码

    /**
     * isClick makes this activity the button's click listener, which is why it implements
     * View.OnClickListener.
     */
    @BoundView(isClick = true, value = R.id.bt_submit)
    private Button btSubmit;

    /**
     * This is a raw AsyCallBack, so this three-argument onSuccess receives the parsed result as o,
     * not the object given to execute. The screen closes only when that result's text is the
     * integer 200.
     */
    private SetPayPasswordGet setPayPasswordGet = new SetPayPasswordGet(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            UtilToast.show(toast);
            if (Integer.parseInt(o.toString()) == 200) {
                finish();
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_set_pay_pwd);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setTitle("设置支付密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                String password = payPwd.getPasswordString();
                String entPassword = payPwdAgain.getPasswordString();
                // Checks run in order and stop at the first failure, e.g. "12345" and "123456"
                // reports the first length.
                if (password.length() != 6) {
                    UtilToast.show("请输入6位支付密码");
                } else if (entPassword.length() != 6) {
                    UtilToast.show("请再次输入6位支付密码");
                } else if (!password.equals(entPassword)) {
                    UtilToast.show("两次密码不一致，请确认。");
                } else {
                    //服务器保存加密后的密码,钱包和支付中心用同样的加密比对
                    setPayPasswordGet.paypassword = UtilMD5.MD5EncodeCount(password, "UTF-8", 2);
                    setPayPasswordGet.sms_code = getIntent().getStringExtra("sms_code");//忘记支付密码时的短信验证码, 由服务器核对
                    // Passing this makes the activity the callback's object; no loading dialog is
                    // shown.
                    setPayPasswordGet.execute(this);
                }
                break;
        }
    }
}
