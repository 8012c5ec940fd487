/*
 * Logs a user in by phone number and password, then sets up push and chat for that account. A
 * click on the login button validates the two fields and fires the loginGet request. On success,
 * its callback stores the returned profile in the shared preferences, posts a message to mHandler
 * that registers the user id as the JPush alias, starts a chat-server login, closes the screen and
 * runs the pending static LoginCallBack. CheckLoginStartActivity is the entry point other screens
 * use to run an action only when a user is logged in, deferring it until login succeeds if not.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.conn.LoginGet;
import com.lc.rrhy.huozhuduan.utils.Utils;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilMD5;
import com.fenrilio.helper.util.UtilToast;

import java.util.HashSet;
import java.util.Set;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(value = R.id.et_account)
    private EditText etAccount;
    @BoundView(value = R.id.et_password)
    private EditText etPassword;
    @BoundView(value = R.id.rl_account, isClick = true)
    private ViewGroup rlAccount;
    @BoundView(value = R.id.rl_password, isClick = true)
    private ViewGroup rlPassword;
    @BoundView(value = R.id.bt_login, isClick = true)
    private Button btLogin;
    @BoundView(value = R.id.tv_findPassword, isClick = true)
    private TextView tvFindPassword;
    @BoundView(value = R.id.iv_account)
    private ImageView ivAccount;
    @BoundView(value = R.id.iv_password)
    private ImageView ivPassword;

    /**
     * Filled by isUserAndPsw from the trimmed or raw field text, and then copied into loginGet
     * before each request.
     */
    private String account, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_login);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setTitle("登录");
        setRightText("注册");
        intoActivity(RegisterActivity.class);
        setEditListener();
    }

    /**
     * Empties both fields each time the screen comes back to the front, for example after
     * returning from the find-password screen. The null checks cover an onResume that runs before
     * the asynchronous layout has bound the views.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (etAccount != null && !TextUtils.isEmpty(etAccount.getText().toString())) {
            etAccount.setText("");
        }
        if (etPassword != null && !TextUtils.isEmpty(etPassword.getText().toString())) {
            etPassword.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_account:
                checkedView(rlAccount);
                break;
            case R.id.rl_password:
                checkedView(rlPassword);
                break;
            // The request only runs when validation passes, so loginGet always receives the values
            // just read by isUserAndPsw.
            case R.id.bt_login:
                if (isUserAndPsw()) {
                    loginGet.mobile = account;
                    loginGet.password = password;
                    loginGet.execute();
                }
                break;
            case R.id.tv_findPassword:
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
        }
    }

    /**
     * Each field's focus change toggles the background of its matching icon through changeBg, so
     * the icon shows which field is active.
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
    }

    /**
     * Action to run once a user is logged in, either immediately or after this screen's login
     * succeeds.
     */
    public interface LoginCallBack {
        void login();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: empty account, then
     * phone format, then empty password. An account of "12" fails the format check, so the
     * password is never checked.
     */
    private boolean isUserAndPsw() {
        account = Utils.getStringText(etAccount);
        password = Utils.getStringText(etPassword);
        if (TextUtils.isEmpty(account)) {
            UtilToast.show("账号不能为空");
            return false;
        } else if (!Utils.isMobile(account)) {
            UtilToast.show("手机号格式错误");
            return false;
        } else if (TextUtils.isEmpty(password)) {
            UtilToast.show("密码不能为空");
            return false;
        }
        return true;
    }


    /**
     * Static slot for the action deferred by CheckLoginStartActivity; it is run after a successful
     * login and cleared in onDestroy.
     */
    public static LoginCallBack LoginCallBack;

    /**
     * When the stored uid is empty, keeps the callback, opens this screen and returns false.
     * Otherwise it runs the callback at once and returns true, so callers can also branch on the
     * result.
     */
    public static boolean CheckLoginStartActivity(Context context, LoginCallBack loginCallBack) {

        if (BaseApplication.BasePreferences.getUid().equals("")) {
            LoginCallBack = loginCallBack;
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        } else {
            loginCallBack.login();
            return true;
        }
    }


    /**
     * Login request whose callback stores the account in the preferences, including the
     * certification status and chat id, before anything else reads them.
     */
    private LoginGet loginGet = new LoginGet(new AsyCallBack<LoginGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, LoginGet.Info info) throws Exception {
            BaseApplication.BasePreferences.saveUid(info.id + "");
            BaseApplication.BasePreferences.saveMobile(info.mobile);
            BaseApplication.BasePreferences.saveRedata(info.redata);
            BaseApplication.BasePreferences.saveInviteCode(info.invite_code);//邀请码
            BaseApplication.BasePreferences.savePayPassword(info.paypassword);
            BaseApplication.BasePreferences.saveCertificat(info.certificat);//证件认证状态
            BaseApplication.BasePreferences.saveHxid(info.hx_id);//环信ID
            // The alias is set through the handler rather than called here, so the timeout retry
            // in mAliasCallback can resend the same message later.
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, info.id));

            //环信登录
            String hxid = info.hx_id;
            String hxpwd = UtilMD5.MD5EncodeCount("123456", "UTF-8", 2);

            Log.i("LoginActivity", "hxid--->" + hxid);

            // The chat login is asynchronous, so the screen finishes without waiting for it. A
            // chat failure is only logged and does not undo the app login.
            EMClient.getInstance().login(hxid, hxpwd, new EMCallBack() {
                @Override
                public void onSuccess() {
                    Log.i("LoginActivity", "HX login Success.");
                    // Loads groups and conversations into memory so the chat screens have data
                    // after this login.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(int code, String error) {
                    Log.e("LoginActivity", "HX login failed:" + error);

                }
            });
            // finish only schedules destruction, so onDestroy has not yet cleared LoginCallBack
            // when the next line runs it.
            finish();
            if (LoginCallBack != null) LoginCallBack.login();
        }

        // Shows the server's message text when the request ends.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /*****************************设置jpush alias*********************/
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Result of the JPush alias call: code 0 is logged as success. Code 6002 (timeout) reposts
     * MSG_SET_ALIAS with the same alias after 1000 * 60 = 60000 ms. Any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    String logs = "Set tag and alias success";
                    Log.i("sly", logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("sly", logs);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("sly", logs);
            }

            UtilToast.show(getApplicationContext());
        }
    };
    //给极光分类 标签
    public Set<String> label = new HashSet<>();
    /**
     * Created on the main thread with the default constructor, so alias registration and its
     * delayed retries run on the UI thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("sly", "Set alias in handler.");
                    label.add((String) msg.obj);
                    JPushInterface.setAliasAndTags(LoginActivity.this, (String) msg.obj, label, mAliasCallback);
                    break;

                default:
                    Log.i("sly", "Unhandled msg - " + msg.what);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static callback so a closed screen cannot leave an action that a later login
        // would run.
        LoginCallBack = null;
    }
}
