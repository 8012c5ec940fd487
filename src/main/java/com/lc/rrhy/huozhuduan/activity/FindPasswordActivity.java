/*
 * Runs the first step of resetting a forgotten login password. The user enters a phone number,
 * requests an SMS code, then enters the code to continue to SetNewPasswordActivity. Sending the
 * request saves the number in account, and the reply sets types to 1 for code 200 or 2 for code
 * 400. The next button proceeds only when the field still holds that number and types is 1. The
 * typed code is not checked here; it is handed to the next screen together with the number.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.conn.Get_Forget_Password_Sms;
import com.lc.rrhy.huozhuduan.model.MsgBean;
import com.lc.rrhy.huozhuduan.utils.CountDownButtonHelper;
import com.lc.rrhy.huozhuduan.utils.Utils;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate to the most recently created instance of this screen.
     */
    public static FindPasswordActivity findPasswordInstance;

    @BoundView(R.id.et_account)
    private EditText etAccount;

    @BoundView(R.id.et_smsNmb)
    private EditText etSmsNmb;

    @BoundView(R.id.iv_account)
    private ImageView ivAccount;

    @BoundView(R.id.iv_smsNmb)
    private ImageView ivSmsNmb;

    @BoundView(isClick = true, value = R.id.rl_smsNmb)
    private ViewGroup rlSmsNmb;

    @BoundView(isClick = true, value = R.id.rl_account)
    private ViewGroup rlAccount;

    @BoundView(isClick = true, value = R.id.get_sms_btn)
    private Button getsms;
    @BoundView(isClick = true, value = R.id.bt_next)
    private Button btNext;
    private CountDownButtonHelper helper;
    /**
     * Starts at -1, so the next button opens nothing until an SMS reply arrives; it becomes 1
     * after a 200 reply and 2 after a 400 reply.
     */
    private int types = -1;
    /**
     * The phone number the last SMS request was sent to; it is null until one is sent.
     */
    private String account;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findPasswordInstance=this;
        setContentViewAsy(R.layout.activity_find_password);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);

        setTitle("忘记密码");

        setEditListener();
    }

    public void setEditListener() {
        // Each field's focus state is passed to changeBg together with that field's icon.
        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                changeBg(hasFocus, ivAccount);
            }
        });

        etSmsNmb.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                changeBg(hasFocus, ivSmsNmb);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_account:
                checkedView(rlAccount);
                break;
            case R.id.rl_smsNmb:
                checkedView(rlSmsNmb);
                break;
//                发送短信验证码
            case R.id.get_sms_btn:
//                 获取短信验证码
                if (TextUtils.isEmpty(getStringText(etAccount))){
                    UtilToast.show("请输入手机号");
                }else if (!Utils.isMobile(getStringText(etAccount))){
                    UtilToast.show("账号请输入正确手机号");
                }else {
                    // A new helper is built for each request, but it is only started on a 200
                    // reply, so a 400 reply or a failure leaves the countdown unstarted.
                    helper=new CountDownButtonHelper(getsms, "再次获取", 60, 1);
                    Get_Forget_Password_Sms getForgetPasswordSms = new Get_Forget_Password_Sms(new AsyCallBack<MsgBean>() {
                        @Override
                        public void onFail(String toast, int type, Object t) throws Exception {
                            super.onFail(toast, type, t);
                        }

                        @Override
                        public void onSuccess(String toast, int type, MsgBean msgBean) throws Exception {
                            super.onSuccess(toast, type, msgBean);
                            if (msgBean.getCode() == 200) {
                                UtilToast.show(msgBean.getMessage());
                                helper.start();
                                types = 1;

                            } else if (msgBean.getCode()==400) {
                                UtilToast.show(msgBean.getMessage());
                                types = 2;
                            }
                        }
                    });
                    // The number is captured when the request is sent, so a later edit to the
                    // field is caught by the next button.
                    account = getStringText(etAccount);
                    getForgetPasswordSms.mobile = account;
                    getForgetPasswordSms.execute();
                }
                break;
            case R.id.bt_next:
                if (TextUtils.isEmpty(Utils.getStringText(etAccount))) {
                    UtilToast.show("请输入手机号");
                } else if (TextUtils.isEmpty(Utils.getStringText(etSmsNmb))) {
                    UtilToast.show("请输入验证码");
                } else if (!getStringText(etAccount).equals(account)){
                    UtilToast.show("验证码输入不正确");
                }
                else {
                    // With types still -1 or set to 2, the tap passes every check above but opens
                    // nothing and shows no message.
                    if (types == 1){
                        Intent intent = new Intent();
                        intent.putExtra("account", account);
                        intent.putExtra("sms_code", Utils.getStringText(etSmsNmb));
                        intent.setClass(this, SetNewPasswordActivity.class);
                        startActivity(intent);
                    }
                }
                break;
        }
    }
    /**
     * Returns the trimmed field text, so a field holding only spaces counts as empty.
     */
    private String getStringText(EditText et){
        String s = et.getText().toString().trim();
        if (TextUtils.isEmpty(s))
            s = "";
        return s;
    }
}
