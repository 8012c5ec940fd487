/*
 * Shows the user's wallet amounts and gates withdrawal behind a six-digit pay password. Each time
 * the screen resumes, two requests run: MyWalletGet fills the amount fields and labels, and
 * MyInfoGet stores the saved password hash. Tapping the withdraw button opens SetPayPwdActivity if
 * no hash is stored. Otherwise it opens a bottom popup with a password field. Once six digits are
 * entered, they are hashed and compared with the stored hash, and a match opens
 * RequestWithdrawalActivity with the fetched amounts.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.conn.MyInfoGet;
import com.lc.rrhy.huozhuduan.conn.MyWalletGet;
import com.lc.rrhy.huozhuduan.view.PayPsdInputView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilKeyBoard;
import com.fenrilio.helper.util.UtilMD5;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.tv_balance)
    private TextView tvBalance;
    @BoundView(isClick = true, value = R.id.tv_withdrawRecord)
    private TextView tvWithdrawRecord;
    @BoundView(isClick = true, value = R.id.bt_getDeposit)
    private Button btGetDeposit;
    //弹出改密码框
    private ImageView ivDelete;//删除按钮
    private PayPsdInputView payEditText; //输入密码
    /**
     * Latest text of the popup's password field, refreshed on each edit.
     */
    private String passwordString;
    /**
     * Set in onTextChanged and read in afterTextChanged for the same edit.
     */
    private boolean isOk = false;//所有密码输入完成
    /**
     * Password hash from MyInfoGet; it stays null until that response arrives.
     */
    private String paypassword;

    @BoundView(R.id.tv_money)
    private TextView tvMoney;//最低提现金额
    @BoundView(R.id.yue_tv_withdrawal)
    private TextView BanlanWithdraw;
    @BoundView(R.id.tv_withdrawal)
    private TextView tvWithdrawal;// 提现金额
    String withdraw_money;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_wallet);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setTitle("我的钱包");
        setRightText("资金明细");
        intoActivity(MoneyDetailActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so balances and the hash are current after returning
        // from the password-setup or withdrawal screens.
        myWalletGet.execute(this);
        // The user id must be set before execute so the request is sent for the logged-in user.
        this.myInfoGet.good_user_id = BaseApplication.BasePreferences.getUid();
        this.myInfoGet.execute(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_getDeposit:
                // isEmpty also covers null, so a tap before MyInfoGet answers goes to the setup
                // screen.
                if (TextUtils.isEmpty(paypassword)) {
                    startActivity(new Intent(MyWalletActivity.this, SetPayPwdActivity.class));
                } else {
                    showPayPasswordWindow(this);
                    // Called after the popup is shown, since payEditText is rebound when the popup
                    // view is built.
                    showKeyboard(payEditText);
                    // Dims the window; the popup's dismiss listener sets it back to 1.
                    setAlpha(0.7f);
                }


                break;
            case R.id.tv_withdrawRecord:
                startActivity(new Intent(this, WithdrawRecordActivity.class));
                break;
        }
    }


    private void initPopEvent() {
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopUpWindow.dismiss();
            }
        });
        payEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordString = payEditText.getPasswordString();
                isOk = false;
                // Only exactly six characters unlock the check, so five digits leave isOk false.
                if (passwordString.length() == 6) {
                    isOk = true;

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isOk) {
                    String md5EncodeCount = UtilMD5.MD5EncodeCount(passwordString, "UTF-8", 2);
                    // paypassword is non-empty here because the popup is only opened when it is.
                    // The input is hashed with the same helper and count of 2 before the
                    // comparison.
                    if (paypassword.equals(md5EncodeCount)) {
                        Intent intent = new Intent(MyWalletActivity.this, RequestWithdrawalActivity.class);
                        // Extra keys map to the fetched fields: redMoney to "redmoney", banMoney
                        // to "banmoney", money to "redmoneytotal" and withdraw_money to
                        // "banmoneytotal".
                        intent.putExtra("redmoney", redMoney);
                        intent.putExtra("banmoney", banMoney);
                        intent.putExtra("redmoneytotal", money);
                        intent.putExtra("banmoneytotal", withdraw_money);
                        startActivity(intent);
                        // Dismissing runs the dismiss listener, which restores the alpha and
                        // closes the keyboard.
                        mPopUpWindow.dismiss();
                    } else {
                        Toast.makeText(context, "提现密码不正确", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        payEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                }
                return false;
            }
        });
    }

    private ViewGroup getViewGroup() {
        ViewGroup mContentView = null;
        if (mContentView == null) {
            // Each call inflates a new view and rebinds payEditText and ivDelete, so the listeners
            // in initPopEvent attach to the popup being shown.
            mContentView = (ViewGroup) View.inflate(this, R.layout.popupwindow_pay_passwrod, null);
            payEditText = (PayPsdInputView) mContentView.findViewById(R.id.pay_editText);
            ivDelete = (ImageView) mContentView.findViewById(R.id.iv_delete);

            initPopEvent();
        }
        return mContentView;
    }

    private PopupWindow mPopUpWindow;

    public void showPayPasswordWindow(Activity activity) {
        ViewGroup mContentView = getViewGroup();
        // A new PopupWindow is created for each show, replacing the previous reference.
        mPopUpWindow = new PopupWindow(mContentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopUpWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopUpWindow.setOutsideTouchable(false);
        // Focusable lets the password field inside the popup take keyboard input.
        mPopUpWindow.setFocusable(true);
        mPopUpWindow.showAtLocation(activity
                .getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Runs on every kind of dismissal, including the delete icon and a successful match.
        mPopUpWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1f);
                UtilKeyBoard.closeKeybord(payEditText);
            }
        });

    }

    private void showKeyboard(final EditText editText) {
        // The keyboard request waits for a layout pass, so the field is attached to the popup
        // before showSoftInput is called.
        editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        });
    }



    /**
     * Field initializer, so the request object exists before onResume first calls execute.
     */
    private MyWalletGet myWalletGet = new MyWalletGet(new AsyCallBack<MyWalletGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MyWalletGet.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // money is shown as the balance, redbag as the minimum, withdraw_money as the
            // withdrawable amount, and balance inside the bracketed minimum label.
            money = info.money;
            redMoney = info.redbag;
            banMoney = info.balance;
            withdraw_money = info.withdraw_money;
            tvBalance.setText("¥ " + money);
            tvMoney.setText("最低提现金额 :￥ " + redMoney);//提现金额
            tvWithdrawal.setText("余额 : ￥ " + withdraw_money);//可提现
            BanlanWithdraw.setText("(最低提现金额￥ " + banMoney + ")");
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // Shows the server's failure message. The fields keep their earlier values, or stay
            // null if no earlier response arrived.
            Toast.makeText(MyWalletActivity.this, toast, Toast.LENGTH_SHORT).show();
        }
    });

    /**
     * All three are null until the first successful MyWalletGet response, and they are passed as
     * intent extras on a password match.
     */
    private String money;
    private String redMoney;
    private String banMoney;

    //查看钱包获取有没有设置密码
    private MyInfoGet myInfoGet = new MyInfoGet(new AsyCallBack<MyInfoGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MyInfoGet.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // Stores the hash that onClick checks and the popup compares against.
            MyWalletActivity.this.paypassword = info.paypassword;
        }
    });
}
