/*
 * Runs the second step of a password reset. It takes the account and SMS code from the previous
 * screen and checks that the two new-password fields are filled and equal, then sends all three to
 * ForgotPasswordGet. On success it shows the server message and closes both this screen and the
 * FindPasswordActivity behind it. On failure it only shows the server text and leaves the screen
 * open for another try.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.conn.ForgotPasswordGet;
import com.lc.rrhy.huozhuduan.model.MsgBean;
import com.lc.rrhy.huozhuduan.utils.Utils;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 忘记密码 设置新密码
 */
public class SetNewPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.et_password)
    private EditText etPassword;

    @BoundView(R.id.et_entPassword)
    private EditText etEntPassword;

    @BoundView(isClick = true, value = R.id.bt_submit)
    private Button btSubmit;

    /**
     * Both are read from the intent in onAsyLayoutInit and sent unchanged. They are null if the
     * caller left out the extras.
     */
    private String account;
    private String smsCode;

    private ForgotPasswordGet forgotPasswordGet = new ForgotPasswordGet(new AsyCallBack<MsgBean>() {
        @Override
        public void onSuccess(String toast, int type, MsgBean msgBean) throws Exception {
            super.onSuccess(toast, type, msgBean);
            UtilToast.show(msgBean.getMessage());
            finish();
            // Needs FindPasswordActivity.findPasswordInstance to be set. Closing it as well takes
            // the user back past the whole reset flow.
            FindPasswordActivity.findPasswordInstance.finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_set_new_password);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setTitle("设置新密码");
        account = getIntent().getStringExtra("account");
        smsCode = getIntent().getStringExtra("sms_code");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                String password = Utils.getStringText(etPassword);
                String entPassword = Utils.getStringText(etEntPassword);
                // The checks run in order and stop at the first failure. For example, "abc" and
                // "abd" pass both empty checks and fail on equals.
                if (TextUtils.isEmpty(password)) {
                    UtilToast.show("新密码不能为空");
                } else if (TextUtils.isEmpty(entPassword)) {
                    UtilToast.show("确认密码不能为空");
                } else if (!password.equals(entPassword)) {
                    UtilToast.show("两次密码不一致，请确认。");
                } else {
                    forgotPasswordGet.mobile = account;
                    forgotPasswordGet.sms_code = smsCode;
                    forgotPasswordGet.password = password;
                    forgotPasswordGet.execute(this);
                }
                break;
        }
    }
}
