/*
 * Shows a payment screen that charges an amount by account balance, WeChat Pay or Alipay, for one
 * of four flows picked by the biddingType extra (2, 3, 4 or 5). onAsyLayoutInit reads the extras,
 * fills the amount labels and, for flows 3 and 4, preloads one of two server requests. onClick
 * switches the shared payType, and the pay button then either runs the preloaded request or, for
 * flows 2 and 5, pays an order number passed in. The request callbacks take the returned order
 * number and start the chosen third-party payment or, for balance, finish at once. A six-digit
 * password popup, when shown, runs the grab request after an MD5 check.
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
import android.util.Log;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.alipay.PayAction;
import com.lc.rrhy.huozhuduan.conn.CreateGoodsmoneyGet;
import com.lc.rrhy.huozhuduan.conn.PublishCarPost;
import com.lc.rrhy.huozhuduan.model.PublishBean;
import com.lc.rrhy.huozhuduan.utils.OnMultiClickListener;
import com.lc.rrhy.huozhuduan.view.PayPsdInputView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilKeyBoard;
import com.fenrilio.helper.util.UtilMD5;
import com.fenrilio.helper.util.UtilToast;

/**
 * Implements OnClickListener so the three selector icons bound with isClick = true go to onClick;
 * the pay button gets its own listener in onAsyLayoutInit instead.
 */
public class PayCentreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pay type codes, also written into each request's paytype field. payType is only ever
     * assigned one of these three references, so the == checks below compare against them.
     */
    public static final String PAY_TYPE_ZHIFUBAO = "1";
    public static final String PAY_TYPE_WEIXIN = "2";
    public static final String PAY_TYPE_BALANCE = "3";

    /**
     * Order number, read from the extras for flows 2 and 5, or replaced by the grab request's
     * returned data for flow 4; publishCarPost's callback uses its own local instead.
     */
    String ordersn;

    @BoundView(isClick = true, value = R.id.iv_selectY)
    private ImageView iv_selectY;

    @BoundView(isClick = true, value = R.id.iv_selectW)
    private ImageView iv_selectW;
    @BoundView(isClick = true, value = R.id.iv_selectZ)
    private ImageView iv_selectZ;
    @BoundView(R.id.tv_payMoney_y)
    private TextView tv_payMoney_y;
    @BoundView(R.id.tv_payMoney_w)
    private TextView tv_payMoney_w;
    @BoundView(R.id.tv_payMoney_z)
    private TextView tv_payMoney_z;
    @BoundView(R.id.tv_pay_money)
    private TextView tv_pay_money;
    @BoundView(R.id.bt_pay)
    private Button bt_pay;

    @BoundView(R.id.banances_relative)
    private RelativeLayout banances;

    /**
     * Starts as balance to match the icon marked as selected in onAsyLayoutInit.
     */
    private String payType = PAY_TYPE_BALANCE;
    /**
     * Flow selector from the extras; it is -1 when the extra is absent, which matches no branch
     * and leaves payMoney null.
     */
    private int biddingType;
    /**
     * Amount as a decimal string, shown with a currency prefix and parsed with Float.valueOf for
     * WeChat Pay.
     */
    private String payMoney;
    /**
     * Hash that afterTextChanged compares with the counted MD5 of the six entered digits.
     */
    private String payPassword;
    private PublishBean bean;
    /**
     * Popup views, rebound each time getViewGroup inflates the layout.
     */
    private PayPsdInputView payEditText;
    private PopupWindow mPopUpWindow;
    private ImageView ivDelete;

    /**
     * Set in onTextChanged and read in afterTextChanged for the same edit, so the password check
     * runs only when exactly six characters are entered.
     */
    private boolean isOk;
    private String passwordString;

    private String car_id;
    private PayAction payAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_pay_centre);
        api = WXAPIFactory.createWXAPI(this, null);
        // The WeChat API handle is kept in the api field after the app is registered with the
        // WeChat SDK.
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setTitle("支付中心");
        Intent intent = getIntent();
        biddingType = intent.getIntExtra("biddingType", -1);
        // Flow 3: publish goods with a deposit. The amount comes from the serialized PublishBean,
        // which must be present, or reading bean.pledge_money throws.
        if (biddingType == 3) {
            bean = (PublishBean) intent.getSerializableExtra("publishBean");
            tv_pay_money.setText("￥" + bean.pledge_money);
            tv_payMoney_y.setText("￥" + bean.pledge_money);
            payMoney = bean.pledge_money;

            // Copies the bean's fields into publishCarPost up front, so the pay button only has to
            // set paytype before executing it.
            publishCarPost.good_user_id = BaseApplication.BasePreferences.getUid();
            publishCarPost.start_position = bean.start_position;
            publishCarPost.end_position = bean.end_position;
            publishCarPost.start_address = bean.start_address;
            publishCarPost.end_address = bean.end_address;
            publishCarPost.goods_type = bean.goods_type;
            publishCarPost.special_length = bean.special_length;
            publishCarPost.special_width = bean.special_width;
            publishCarPost.special_height = bean.special_height;
            publishCarPost.freight_car = bean.freight_car;
            publishCarPost.freight_weight = bean.freight_weight;
            publishCarPost.good_ton = bean.good_ton;
            publishCarPost.good_side = bean.good_side;
            publishCarPost.posttime = bean.posttime;
            publishCarPost.car_height = bean.car_height;
            publishCarPost.car_type = bean.car_type;
            publishCarPost.carpool = bean.carpool;
            publishCarPost.mobile = bean.mobile;
            publishCarPost.driver_number = bean.driver_number;
            publishCarPost.car_number = bean.car_number;
            publishCarPost.pledge_money = bean.pledge_money;
        } else if (biddingType == 2) {
            String payMoneys = intent.getStringExtra("payMoney");
            car_id = intent.getStringExtra("car_id");
            tv_pay_money.setText("￥" + payMoneys);
            tv_payMoney_y.setText("￥" + payMoneys);
            payMoney = payMoneys;
            ordersn = intent.getStringExtra("ordersn");
            Log.v("sly", "_______" + ordersn);
        } else if (biddingType == 4) {
            String paypayMoney = intent.getStringExtra("payMoney");
            car_id = intent.getStringExtra("car_id");
            tv_pay_money.setText("￥" + paypayMoney);
            tv_payMoney_y.setText("￥" + paypayMoney);
            payMoney = paypayMoney;
            grabPayPost.goods_user_id = BaseApplication.BasePreferences.getUid();
            grabPayPost.money = payMoney;
            grabPayPost.car_id = car_id;
        } else if (biddingType == 5) {
            String paypayMoney = intent.getStringExtra("payMoney");
            tv_pay_money.setText("￥" + paypayMoney);
            tv_payMoney_y.setText("￥" + paypayMoney);
            payMoney = paypayMoney;
            ordersn = intent.getStringExtra("ordersn");
            Log.v("sly", "_______" + ordersn);
        }
        // Marks the balance icon as selected to match the default payType.
        iv_selectY.setImageResource(R.mipmap.yuan0);
        bt_pay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Balance only goes through for flows 3 and 4, which pay via a server request;
                // flows 2 and 5 show a toast asking for another method.
                if (payType == PAY_TYPE_BALANCE) {
                    if (biddingType == 3) {
                        publishCarPost.paytype = PAY_TYPE_BALANCE;
                        publishCarPost.execute(PayCentreActivity.this, false);
                    } else if (biddingType == 2) {
                        UtilToast.show("请选择其他方式支付");
                    } else if (biddingType == 4) {
                        grabPayPost.paytype = PAY_TYPE_BALANCE;
                        grabPayPost.execute();
                    } else if (biddingType == 5) {
                        UtilToast.show("请选择其他方式支付");


                    }
                } else if (payType == PAY_TYPE_WEIXIN) {
                    if (biddingType == 3) {
                        publishCarPost.paytype = PAY_TYPE_WEIXIN;
                        publishCarPost.execute(PayCentreActivity.this, false);
                    } else if (biddingType == 2) {
                        if (!TextUtils.isEmpty(ordersn)) {
                            BaseApplication.weiXinPay.setNotifyUrl("http://pay.example:999/index.php/goodsapi/Wechat/notifyurl").pay("支付标题", "3", ordersn, "" + Math.round(Float.valueOf("" + payMoney) * 1000 / 10));
                        }
                    } else if (biddingType == 4) {
                        grabPayPost.paytype = PAY_TYPE_WEIXIN;
                        grabPayPost.execute();
                    } else if (biddingType == 5) {
                        if (!TextUtils.isEmpty(ordersn)) {
                            // Sets WXPC to 5 before this payment starts; the request callbacks set
                            // 1 and 2 on their own WeChat paths.
                            BaseApplication.WXPC = 5;
                            BaseApplication.weiXinPay.setNotifyUrl("http://pay.example:999/index.php/goodsapi/Wechat/notifyurl").pay("办理会员", "1", ordersn, "" + Math.round(Float.valueOf("" + payMoney) * 1000 / 10));
                        }
                    }
                } else if (payType == PAY_TYPE_ZHIFUBAO) {
                    // Alipay paths for flows 3 and 4 go through the server request first; flows 2
                    // and 5 call PayAction directly with the order number they were given.
                    if (biddingType == 3) {
                        publishCarPost.paytype = PAY_TYPE_ZHIFUBAO;
                        publishCarPost.execute(PayCentreActivity.this, false);
                    } else if (biddingType == 2) {
                        if (!TextUtils.isEmpty(ordersn)) {
                            // The Alipay handler only finishes this screen on success; onEnd does
                            // nothing.
                            payAction = new PayAction(PayCentreActivity.this) {
                                @Override
                                protected void onSuccess() {
                                    finish();

                                }

                                @Override
                                protected void onEnd() {
                                }
                            };
                            // Any exception from starting the payment is only printed, so the
                            // screen stays open and unchanged.
                            try {
                                payAction.pay("去支付", "3", ordersn, "" + payMoney);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (biddingType == 4) {
                        grabPayPost.paytype = PAY_TYPE_ZHIFUBAO;
                        grabPayPost.execute();

                    } else if (biddingType == 5) {
                        if (!TextUtils.isEmpty(ordersn)) {
                            payAction = new PayAction(PayCentreActivity.this) {
                                @Override
                                protected void onSuccess() {

                                    // Closes the VIP screen that led here before closing this one.
                                    BaseApplication.instance.finishActivity(VipActivity.class);

                                    finish();


                                }

                                @Override
                                protected void onEnd() {
                                }
                            };
                            try {
                                payAction.pay("去支付", "1", ordersn, "" + payMoney);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each case shows the selected icon and the amount next to the chosen method, blanks the
        // other two amount labels and stores the matching pay type; other ids fall through
        // untouched.
        switch (v.getId()) {
            case R.id.iv_selectY:
                iv_selectY.setImageResource(R.mipmap.yuan0);
                iv_selectW.setImageResource(R.mipmap.yuan11);
                iv_selectZ.setImageResource(R.mipmap.yuan11);
                tv_payMoney_y.setText("￥" + payMoney);
                tv_payMoney_w.setText("");
                tv_payMoney_z.setText("");
                payType = PAY_TYPE_BALANCE;
                break;
            case R.id.iv_selectW:
                iv_selectY.setImageResource(R.mipmap.yuan11);
                iv_selectW.setImageResource(R.mipmap.yuan0);
                iv_selectZ.setImageResource(R.mipmap.yuan11);
                tv_payMoney_w.setText("￥" + payMoney);
                tv_payMoney_y.setText("");
                tv_payMoney_z.setText("");
                payType = PAY_TYPE_WEIXIN;
                break;
            case R.id.iv_selectZ:
                iv_selectY.setImageResource(R.mipmap.yuan11);
                iv_selectW.setImageResource(R.mipmap.yuan11);
                iv_selectZ.setImageResource(R.mipmap.yuan0);
                tv_payMoney_z.setText("￥" + payMoney);
                tv_payMoney_y.setText("");
                tv_payMoney_w.setText("");
                payType = PAY_TYPE_ZHIFUBAO;
                break;

        }
    }

    /**
     * Wires the popup's close icon and password field; payEditText and ivDelete must already be
     * bound, which getViewGroup does just before calling this.
     */
    private void initPopEvent() {
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopUpWindow.dismiss();
            }
        });
        payEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every edit, so deleting a digit after reaching six clears isOk
                // again.
                passwordString = payEditText.getPasswordString();
                isOk = false;
                if (passwordString.length() == 6) {
                    isOk = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isOk) {
                    // Hashes the digits with the counted MD5 helper (count 2) and compares the
                    // result with payPassword; a match refills and executes grabPayPost, whose
                    // callback then acts on the selected payType, and closes the popup.
                    String md5EncodeCount = UtilMD5.MD5EncodeCount(passwordString, "UTF-8", 2);
                    if (payPassword.equals(md5EncodeCount)) {
                        grabPayPost.goods_user_id = BaseApplication.BasePreferences.getUid();
                        grabPayPost.money = payMoney;
                        grabPayPost.car_id = car_id;
                        grabPayPost.execute();
                        mPopUpWindow.dismiss();
                    } else {
                        // A wrong password leaves the popup open and the digits in place.
                        Toast.makeText(context, "支付密码不正确", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Returns false for every action, so the field's default editor handling still runs.
        payEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                } else if (null != keyEvent && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    }
                }
                return false;
            }
        });
    }

    /**
     * Inflates the password layout and binds its views on each call, since the local starts as
     * null.
     */
    private ViewGroup getViewGroup() {
        ViewGroup mContentView = null;
        if (null == mContentView) {
            mContentView = (ViewGroup) View.inflate(this, R.layout.popupwindow_pay_passwrod, null);
            payEditText = (PayPsdInputView) mContentView.findViewById(R.id.pay_editText);
            ivDelete = (ImageView) mContentView.findViewById(R.id.iv_delete);
            initPopEvent();
        }
        return mContentView;
    }

    /**
     * Builds a new full-width popup on each call and shows it at the bottom of the given
     * activity's decor view; it is focusable so the password field takes input, with outside touch
     * turned off.
     */
    public void showPayPasswordWindow(Activity activity) {
        ViewGroup mContentView = getViewGroup();
        mPopUpWindow = new PopupWindow(mContentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopUpWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopUpWindow.setOutsideTouchable(false);
        mPopUpWindow.setFocusable(true);

        mPopUpWindow.showAtLocation(
                activity.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        // The dismiss listener, attached after showing, restores the window alpha to 1 and hides
        // the keyboard from the password field.
        mPopUpWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setAlpha(1f);
                        UtilKeyBoard.closeKeybord(payEditText);
                    }
                });
    }

    /**
     * Requests the soft keyboard for the field on every global layout pass, as the listener is
     * never removed.
     */
    private void showKeyboard(final EditText editText) {
        editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        });
    }

    IWXAPI api;

    /**
     * Request for flow 4 and the password popup. On code 200 its data is the new order number,
     * stored in ordersn, and payType decides the next step; code 400 shows the server message; any
     * other code does nothing.
     */
    public CreateGoodsmoneyGet grabPayPost = new CreateGoodsmoneyGet(new AsyCallBack<CreateGoodsmoneyGet.Mes>() {
        @Override
        public void onSuccess(String toast, int type, CreateGoodsmoneyGet.Mes o) throws Exception {
            if (o.code == 200) {
                ordersn = o.data;
                if (!TextUtils.isEmpty(ordersn)) {
                    // Balance needs no third-party step, so a non-empty order number is treated as
                    // paid and the screen closes.
                    if (payType == PAY_TYPE_BALANCE) {
                        UtilToast.show("支付成功");
                        finish();

                    } else if (payType == PAY_TYPE_WEIXIN) {
                        // Sets WXPC to 2 for this flow; the amount is scaled by 100 as on the
                        // click path.
                        BaseApplication.WXPC = 2;
                        BaseApplication.weiXinPay.setNotifyUrl("http://pay.example:999/index.php/goodsapi/Wechat/notifyurl").pay("支付标题", "3", ordersn, "" + Math.round(Float.valueOf("" + payMoney) * 1000 / 10));

                    } else if (payType == PAY_TYPE_ZHIFUBAO) {

                        payAction = new PayAction(PayCentreActivity.this) {
                            @Override
                            protected void onSuccess() {
                                finish();

                            }

                            @Override
                            protected void onEnd() {
                            }
                        };
                        // Start errors are only printed, leaving the screen open.
                        try {
                            payAction.pay("去支付", "3", ordersn, "" + payMoney);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (o.code == 400) {
                UtilToast.show(o.message);

            }


        }

        // Failure only gets the base handling, with no extra message here.
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }
    });


    /**
     * Request for flow 3, publishing the goods with the deposit amount and the chosen paytype
     * copied in onAsyLayoutInit.
     */
    public PublishCarPost publishCarPost = new PublishCarPost(new AsyCallBack() {
        /**
         * 执行成功的回调
         */
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            // A balance success closes the publish screen and this one, then asks the navigation
            // screen to refresh its orders when a listener is set.
            if (payType == PAY_TYPE_BALANCE) {
                UtilToast.show("支付成功");
                BaseApplication.INSTANCE.finishActivity(PublishCarActivity.class);
                finish();
                if (NavigationActivity.refreshListenter != null) {
                    NavigationActivity.refreshListenter.refreshOrder();
                }
            } else {
                /**
                 * 发布货源生成的订单号
                 */
                String ordersn = o.toString();
                if (!TextUtils.isEmpty(ordersn)) {
                    Log.v("sly____", "订单号" + ordersn + "  金额" + payMoney);
                    if (payType == PAY_TYPE_WEIXIN) {
                        // Sets WXPC to 1 for the publish flow before WeChat Pay starts.
                        BaseApplication.WXPC = 1;
                        BaseApplication.weiXinPay.setNotifyUrl("http://pay.example:999/index.php/goodsapi/Wechat/notifyurl").pay("支付标题", "2", ordersn, "" + Math.round(Float.valueOf("" + payMoney) * 1000 / 10));
                    } else if (payType == PAY_TYPE_ZHIFUBAO) {

                        payAction = new PayAction(PayCentreActivity.this) {
                            @Override
                            protected void onSuccess() {
                                // On Alipay success this repeats the balance branch: close both
                                // screens and refresh orders if a listener exists.
                                BaseApplication.INSTANCE.finishActivity(PublishCarActivity.class);
                                finish();
                                if (NavigationActivity.refreshListenter != null) {
                                    NavigationActivity.refreshListenter.refreshOrder();
                                }
                            }

                            @Override
                            protected void onEnd() {
                            }
                        };
                        // Not wrapped in try, unlike the click-path calls, so an exception here
                        // propagates out of onSuccess, which is declared to throw.
                        payAction.pay("发布货源交保证金", "2", ordersn, "" + payMoney);
                    }
                }

            }
        }

        /**
         * 执行失败的回调
         */
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // Shows the failure message as a toast after the base handling.
            Toast.makeText(PayCentreActivity.this, toast, Toast.LENGTH_SHORT).show();
        }
    });
}
