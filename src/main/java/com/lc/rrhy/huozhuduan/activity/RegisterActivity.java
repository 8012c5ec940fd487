/*
 * Registration screen: form views are bound through BoundView annotations, each field's icon
 * follows its focus state, and the register button validates the inputs, prefixes any invitation
 * code by the chosen user type and sends a RegisterGet request that finishes the activity on
 * success. The SMS button checks the phone number, builds a CountDownButtonHelper on itself and
 * posts CheckoutSmsPost, whose success callback starts that helper. A hotline number is fetched
 * once the layout is ready and dialed through ACTION_CALL when the CALL_PHONE permission is held.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.conn.CheckoutSmsPost;
import com.lc.rrhy.huozhuduan.conn.Get_Hot_Number;
import com.lc.rrhy.huozhuduan.conn.RegisterGet;
import com.lc.rrhy.huozhuduan.model.HotPhone;
import com.lc.rrhy.huozhuduan.model.MsgBean;
import com.lc.rrhy.huozhuduan.utils.CountDownButtonHelper;
import com.lc.rrhy.huozhuduan.utils.Util;
import com.lc.rrhy.huozhuduan.utils.Utils;
import com.yanzhenjie.permission.AndPermission;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    public final static String REGISTER_SMS_TYPE = "reg";
    /**
     * Clickable hotline label; get_hot_number fills its text, and that text is the number
     * checkPermission dials.
     */
    @BoundView(isClick = true, value = R.id.kefu_phone)
    private TextView call_phone;
    @BoundView(R.id.et_account)
    private EditText etAccount;
    @BoundView(R.id.et_password)
    private EditText etPassword;
    @BoundView(R.id.et_entPassword)
    private EditText etEntPassword;
    @BoundView(R.id.et_smsNmb)
    private EditText etSmsNmb;
    @BoundView(R.id.et_yaoQing)
    private EditText etYaoQing;
    @BoundView(isClick = true, value = R.id.get_sms_btn)
    private Button getsmsbtn;

    @BoundView(R.id.iv_entPassword)
    private ImageView ivEntPassword;
    @BoundView(R.id.iv_password)
    private ImageView ivPassword;
    @BoundView(R.id.iv_smsNmb)
    private ImageView ivSmsNmb;
    @BoundView(R.id.iv_account)
    private ImageView ivAccount;
    @BoundView(R.id.iv_yaoQing)
    private ImageView ivYaoQing;
    @BoundView(R.id.tv_article)
    private TextView tvArticle;

    @BoundView(value = R.id.bt_register, isClick = true)
    private Button btRegister;

    @BoundView(isClick = true, value = R.id.rl_password)
    private ViewGroup rlPassword;
    @BoundView(isClick = true, value = R.id.rl_entPassword)
    private ViewGroup rlEntPassword;
    @BoundView(isClick = true, value = R.id.rl_smsNmb)
    private ViewGroup rlSmsNmb;
    @BoundView(isClick = true, value = R.id.rl_account)
    private ViewGroup rlAccount;
    @BoundView(isClick = true, value = R.id.rl_yaoQing)
    private ViewGroup rlYaoQing;

    @BoundView(isClick = true, value = R.id.tv_selectType)
    private TextView selectType;
    /**
     * User-type options for the bottom wheel; the register branch compares the selected text
     * against these same literals.
     */
    private ArrayList<String> strings = new ArrayList<>();

    /**
     * Cached form values, refreshed by isInputValid (account also by the SMS branch) and passed to
     * RegisterGet.
     */
    private String account;
    private String password;
    private String smsNmb;
    private String yaoQingCode;

    /**
     * Set to the account text only after an SMS request succeeds.
     */
    private String phone;
    /**
     * Recreated on every SMS tap that passes validation and started only in checkoutSmsPost's
     * success callback.
     */
    private CountDownButtonHelper helper;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View-dependent setup happens in onAsyLayoutInit, not here.
        setContentViewAsy(R.layout.activity_register);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setTitle("注册");
        setRightText("登录");
        // These labels must stay identical to the strings tested when building the invitation
        // prefix, or no prefix is added.
        strings.add("货主");
        strings.add("司机");
        intoActivity(LoginActivity.class);
        // Starts the hotline request; its callbacks write the number into call_phone, or an empty
        // string on failure.
        get_hot_number.execute();
        setEditListener();
    }

    /**
     * Each of the five edit fields hands its focus state and its paired icon to changeBg, so the
     * icon tracks whether its field is focused.
     */
    private void setEditListener() {
        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                changeBg(hasFocus, ivAccount);

            }
        });
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                changeBg(hasFocus, ivPassword);

            }
        });
        etEntPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                changeBg(hasFocus, ivEntPassword);

            }
        });
        etYaoQing.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                changeBg(hasFocus, ivYaoQing);

            }
        });
        etSmsNmb.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                changeBg(hasFocus, ivSmsNmb);

            }
        });
    }

    /**
     * When CALL_PHONE is already granted the number is dialed at once; otherwise only a permission
     * request with code 100 is sent and this call dials nothing.
     */
    private void checkPermission() {
        //创建String数组，写入所需要的权限
        String[] permissions = new String[]{
                Manifest.permission.CALL_PHONE
        };
        if (AndPermission.hasPermission(this, permissions)) {

            //已获取权限
            dialPhoneNumber(call_phone.getText().toString().trim());
        } else {
            //获取权限
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(permissions)
                    .send();
        }
    }

    /**
     * ACTION_CALL places the call directly; the resolveActivity check keeps startActivity from
     * running when no app handles tel: URIs.
     */
    private void dialPhoneNumber(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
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
            case R.id.get_sms_btn:
                // Repeats the first two checks of isInputValid so an SMS code is requested only
                // for a non-empty, mobile-formatted account.
                account = getStringText(etAccount);
                if (TextUtils.isEmpty(account)) {
                    UtilToast.show("账号不能为空");
                    return;
                } else {
                    if (!Utils.isMobile(account)) {
                        UtilToast.show("账号请输入正确手机号");
                        return;
                    } else {
                        // The helper is built before execute so that onSuccess has a helper to
                        // start; each valid tap replaces the previous one.
                        helper = new CountDownButtonHelper(getsmsbtn, "再次获取", 60, 1);
                        // The shared request object is reused, so its mobile field is overwritten
                        // before every send.
                        checkoutSmsPost.mobile = Utils.getStringText(etAccount);
                        checkoutSmsPost.execute();
                    }
                }
                break;
            case R.id.rl_password:
                checkedView(rlPassword);
                break;
            case R.id.tv_selectType:
                Util.alertBottomWheelOption(this, strings, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        // The wheel index picks from strings, for example position 1 shows "司机".
                        selectType.setText(strings.get(postion).toString());
                    }
                });
                break;
            case R.id.rl_entPassword:
                checkedView(rlEntPassword);
                break;
            case R.id.rl_yaoQing:
                checkedView(rlYaoQing);

                break;
            case R.id.bt_register:
                // isInputValid reloads account, password, smsNmb and yaoQingCode from the fields
                // before they are used below.
                if (isInputValid()) {
                    // With code "ABC" the request carries "good_ABC" for 货主 or "car_ABC" for 司机;
                    // an empty code stays "" with no prefix.
                    if (!TextUtils.isEmpty(yaoQingCode)&&selectType.getText().toString().trim().equals("货主")) {
                        yaoQingCode = "good_" + getStringText(etYaoQing);
                    }else if (!TextUtils.isEmpty(yaoQingCode)&&selectType.getText().toString().trim().equals("司机")){
                        yaoQingCode="car_"+getStringText(etYaoQing);
                    }

                    // onSuccess shows the server message and closes the screen; onFail and onEnd
                    // each toast the returned text.
                    new RegisterGet(account, password, smsNmb, yaoQingCode, new AsyCallBack<MsgBean>() {
                        @Override
                        public void onSuccess(String toast, int type, MsgBean msgBean) throws Exception {
                            UtilToast.show(msgBean.getMessage());
                            finish();
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            super.onFail(toast, type);
                            UtilToast.show(toast);
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                              UtilToast.show(toast);
                        }
                    }).execute(this,false);
                }

                break;
            case R.id.kefu_phone:
                // Skips dialing when the hotline text is empty, as after a failed hot-number
                // request.
                if (!TextUtils.isEmpty(call_phone.getText().toString())) {
                    checkPermission();
                }
                break;
        }
    }

    /**
     * Checks run in order (account empty, mobile format, password empty, length under 6,
     * confirmation empty, SMS code empty, passwords equal, invitation code without a chosen type)
     * and the first failure shows its toast and returns false; for example password "12345" stops
     * at the length check. The cached fields are updated even when validation fails.
     */
    private boolean isInputValid() {
        boolean result = false;
        account = getStringText(etAccount);
        password = getStringText(etPassword);
        String entPassword = getStringText(etEntPassword);
        smsNmb = getStringText(etSmsNmb);
        yaoQingCode = getStringText(etYaoQing);
        String types = selectType.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            UtilToast.show("账号不能为空");
            result = false;
            return result;
        }
        if (!Utils.isMobile(account)) {
            UtilToast.show("账号请输入正确手机号");
            result = false;
            return result;
        }
        if (TextUtils.isEmpty(password)) {
            UtilToast.show("密码不能为空");
            result = false;
            return result;
        }
        if (password.length() < 6) {
            UtilToast.show("密码不能低于6位");
            result = false;
            return result;
        }

        if (TextUtils.isEmpty(entPassword)) {
            UtilToast.show("确认密码不能为空");
            result = false;
            return result;
        }
        if (TextUtils.isEmpty(smsNmb)) {
            UtilToast.show("验证码不能为空");
            result = false;
            return result;
        }
        if (!password.equals(entPassword)) {
            UtilToast.show("两次密码不一致，请确认。");
            result = false;
            return result;
        }
        // A non-empty invitation code needs a user type, because the register branch builds its
        // prefix from that type.
        if (!TextUtils.isEmpty(yaoQingCode)&&types.equals("请选择用户类型")) {
            UtilToast.show("请选择用户类型");
            result = false;
            return result;
        }

        result = true;
        return result;
    }

    /**
     * Returns the trimmed text, giving "" rather than null for empty input.
     */
    private String getStringText(EditText et) {
        String s = et.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        return s;
    }

    /**
     * Created with the activity and executed once from onAsyLayoutInit.
     */
    Get_Hot_Number get_hot_number = new Get_Hot_Number(new AsyCallBack<HotPhone>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            call_phone.setText("");
        }

        @Override
        public void onSuccess(String toast, int type, HotPhone hotPhone) throws Exception {
            super.onSuccess(toast, type, hotPhone);
            call_phone.setText(hotPhone.getData());
        }
    });


    /**
     * One request instance serves every SMS tap; on failure only a toast is shown and the helper
     * is not started.
     */
    public CheckoutSmsPost checkoutSmsPost = new CheckoutSmsPost(new AsyCallBack<CheckoutSmsPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, CheckoutSmsPost.Info info) throws Exception {
            Toast.makeText(RegisterActivity.this, toast, Toast.LENGTH_SHORT).show();
            helper.start();
            phone = Utils.getStringText(etAccount);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            Toast.makeText(RegisterActivity.this, toast, Toast.LENGTH_SHORT).show();
        }
    });
}
