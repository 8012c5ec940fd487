/*
 * Shows the details of one car listing, found by the id in the launching intent, and lets the
 * signed-in user bid on it at either the current highest price or an amount typed into a dialog.
 * Layout init sends a detail request and a request for the number shown in the remark line. The
 * detail callback fills the views and stores the highest price and deposit amount in fields that
 * the click handlers read later. Each bid path sends a deposit order request and then, without
 * waiting for its reply, a bid request. Only a successful bid reply closes this screen and the
 * list screen and triggers the refreshes.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.conn.CreateGoodsmoneyGet;
import com.lc.rrhy.huozhuduan.conn.Get_Bidding_Detail_Car;
import com.lc.rrhy.huozhuduan.conn.Get_Hot_Number;
import com.lc.rrhy.huozhuduan.conn.Get_Rob_Money;
import com.lc.rrhy.huozhuduan.dialog.RenRenAlertDialog;
import com.lc.rrhy.huozhuduan.model.BiddingDetailCar;
import com.lc.rrhy.huozhuduan.model.HotPhone;
import com.lc.rrhy.huozhuduan.utils.Utils;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

public class RobCarActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.tv_startAddress)
    private TextView tv_startAddress;
    @BoundView(R.id.tv_endAddress)
    private TextView tv_endAddress;
    @BoundView(R.id.tv_goodsType)
    private TextView tv_goodsType;
    @BoundView(R.id.tv_carLoad)
    private TextView tv_carLoad;
    @BoundView(R.id.tv_loadC)
    private TextView tv_loadC;
    @BoundView(R.id.tv_carLength)
    private TextView tv_carLength;
    @BoundView(R.id.tv_carType)
    private TextView tv_carType;
    @BoundView(R.id.tv_time)
    private TextView tv_time;
    @BoundView(value = R.id.bt_pay, isClick = true)
    private Button bt_pay;
    @BoundView(R.id.tv_loadD)
    private TextView tv_loadD;
    @BoundView(R.id.tv_phone)
    private TextView tv_phone;
    @BoundView(R.id.tv_username)
    private TextView tv_username;
    @BoundView(R.id.tv_chengjiaoliang)
    private TextView tv_chengjiaoliang;
    @BoundView(R.id.tv_beizhu)
    private TextView tv_beizhu;
    /**
     * Listing id from the intent; it stays -1 when the extra is missing, and is then sent to the
     * server as "-1".
     */
    private int car_id;
    public static final int NO_PAY_MONEY = 0;
    /**
     * Highest bid from the detail reply; it stays 0 until that reply arrives, so tapping the pay
     * button earlier sends a bid of "0".
     */
    private int go_to_pay;
    @BoundView(value = R.id.bt_bid, isClick = true)
    private Button bt_bid;
    /**
     * Copied from the detail reply on each successful detail request.
     */
    public int is_money = 0;

    /**
     * Stays an empty string until the detail reply arrives, so a deposit request sent before then
     * carries an empty amount.
     */
    private String pledge_money = "";//订金金额


    /**
     * On failure the remark line shows only the title string; on success the returned data is
     * appended directly after it.
     */
    Get_Hot_Number get_hot_number = new Get_Hot_Number(new AsyCallBack<HotPhone>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            tv_beizhu.setText(getResources().getString(R.string.title_string));
        }

        @Override
        public void onSuccess(String toast, int type, HotPhone hotPhone) throws Exception {
            super.onSuccess(toast, type, hotPhone);
            tv_beizhu.setText(getResources().getString(R.string.title_string) + hotPhone.getData());
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_robcar);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {

        super.onAsyLayoutInit(savedInstanceState);
        setTitle("竞价抢车 这里都是直接货主，没有其它费用");
        // This second call replaces the title set by the first, so only the short title is shown.
        setTitle("竞价抢车");
        // The id is read before the detail request below, because that request sends it.
        car_id = getIntent().getIntExtra("car_id", -1);

        /*获取竞价详情*/
        biddingParticipationGet.goods_user_id = BaseApplication.BasePreferences.getUid() + "";
        // The request fields are set once here and reused by the extra request sent from onResume.
        biddingParticipationGet.car_id = "" + car_id; //填报车源id
        biddingParticipationGet.execute();

        get_hot_number.execute();

    }


    /**
     * Detail request shared by layout init and onResume; its callback is the only place that sets
     * the bid price and deposit fields.
     */
    public Get_Bidding_Detail_Car biddingParticipationGet = new Get_Bidding_Detail_Car(new AsyCallBack<BiddingDetailCar>() {

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }

        @Override
        public void onSuccess(String toast, int type, BiddingDetailCar biddingDetailCar) throws Exception {
            super.onSuccess(toast, type, biddingDetailCar);
            //是否出价
            is_money = biddingDetailCar.getData().getIs_money();
            go_to_pay = biddingDetailCar.getData().getHighest_money();
            pledge_money = biddingDetailCar.getData().getPledge_money() + "";

            tv_startAddress.setText(biddingDetailCar.getData().getStart_position());
            tv_endAddress.setText(biddingDetailCar.getData().getEnd_position());
            tv_goodsType.setText(biddingDetailCar.getData().getGoods_type());

            // When both tons and cubic metres are nonzero, the cubic text set next wins; for
            // example 10 tons and 30 cubic metres shows "30 方".
            if (biddingDetailCar.getData().getCarry_ton() != 0) {
                tv_carLoad.setText(biddingDetailCar.getData().getCarry_ton() + " 吨");
            }

            if (biddingDetailCar.getData().getCarry_side() != 0) {
                tv_carLoad.setText(biddingDetailCar.getData().getCarry_side() + " 方");
            }

            // A zero per-ton price selects the per-car price; for example a weight price of 0 and
            // a car price of 500 shows "500 元/车".
            if (biddingDetailCar.getData().getFreight_weight() == 0) {
                //按车俩算
                tv_loadC.setText(biddingDetailCar.getData().getFreight_car() + " 元/车");
            } else {
                //按吨算
                tv_loadC.setText(biddingDetailCar.getData().getFreight_weight() + "元/吨");
            }
            tv_carLength.setText(biddingDetailCar.getData().getCarheight().getTitle());
            tv_carType.setText(biddingDetailCar.getData().getCartype().getTitle() + "");
            tv_time.setText(biddingDetailCar.getData().getPosttime());
            tv_phone.setText(biddingDetailCar.getData().getMobile());

            String userName = biddingDetailCar.getData().getUsername().getUsername();
            // Only the first character is shown, for example "Abc" shows "A"; a null or empty name
            // leaves the view unchanged.
            if (!TextUtils.isEmpty(userName)) {
                tv_username.setText(userName.substring(0, 1));
            }
            tv_chengjiaoliang.setText("已成交订单: " + biddingDetailCar.getData().getUsername().getOrder_count() + "笔");
        }
    });



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_pay:
                //未实名认证时提示去实名
                if (!TextUtils.isEmpty(BaseApplication.BasePreferences.getCertificat()) && BaseApplication.BasePreferences.getCertificat().equals("0")) {
                    final RenRenAlertDialog instance = RenRenAlertDialog.getInstance();
                    // The leading spaces indent the dialog text, and the size is passed to the
                    // dialog's own width and height setter.
                    instance.setWidthHeight(501, 457).setDialogContent("    " + context.getResources().getString(R.string.go_to_cert))
                            .setBtText("去实名")
                            .setTextGravity(Gravity.FILL_HORIZONTAL)
                            .show(context, new RenRenAlertDialog.CallBack() {
                                @Override
                                public void onEvent() {
                                    Intent intent = new Intent(context, RealNameAuthenticationActivity.class);
                                    context.startActivity(intent);
                                    // The dialog is dismissed after the certification screen is
                                    // started, so it is gone on return.
                                    instance.dialogDismiss();

                                }
                            });
                } else {
                    /*创建订金订单，然后直接参与竞价*/
                    createGoodsmoneyGet.goods_user_id = BaseApplication.BasePreferences.getUid();//当前登录人的ID
                    // The deposit amount comes from the detail reply, not from the bid price.
                    createGoodsmoneyGet.money = pledge_money;//余额支付的金额
                    createGoodsmoneyGet.paytype = "1";//支付类型
                    createGoodsmoneyGet.car_id = "" + car_id;//车源id
                    // The bid request is sent right after this one without waiting for it, so the
                    // two replies can arrive in either order.
                    createGoodsmoneyGet.execute();

                    get_rob_money.goods_user_id = BaseApplication.BasePreferences.getUid();//当前登录人的ID
                    get_rob_money.car_id = car_id + "";//车源ID
                    // Bids the highest price from the detail reply; for example a highest price of
                    // 300 sends "300".
                    get_rob_money.money = "" + go_to_pay; //现在的竞标金额
                    // The toast appears before the bid request is sent, not after it succeeds.
                    UtilToast.show("成交金额为" + go_to_pay);

                    get_rob_money.execute();
                }
                break;
            case R.id.bt_bid:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a small input dialog; its confirm button runs the same deposit-then-bid pair as the
     * pay button, using the typed amount.
     */
    private void showDialog() {
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.alert_put_money, null);
        final EditText et_money = (EditText) view.findViewById(R.id.et_money);
        Button bt_Text = (Button) view.findViewById(R.id.bt_Text);
        alert.setView(view);
        alert.show();
        // Width and height are scaled through the screen helper and applied after show(), because
        // Android applies the dialog window's default layout when the dialog is shown.
        int width = ScaleScreenHelperFactory.getInstance().getWidthHeight(452);
        int height = ScaleScreenHelperFactory.getInstance().getWidthHeight(300);
        alert.getWindow().setLayout(width, height);

        bt_Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(Utils.getStringText(et_money))) {
                    UtilToast.show("请输入竞价金额");
                } else {
                    // Integer.parseInt throws NumberFormatException for text such as "12.5" or for
                    // digits beyond the int range. Zero or negative amounts only show a toast and
                    // leave the dialog open.
                    if (Integer.parseInt(Utils.getStringText(et_money)) <= 0) {
                        Toast.makeText(context, "金额不能小于0", Toast.LENGTH_SHORT).show();
                    } else {
                        createGoodsmoneyGet.goods_user_id = BaseApplication.BasePreferences.getUid();//当前登录人的ID
                        createGoodsmoneyGet.money = pledge_money;//余额支付的金额pledge_money
                        createGoodsmoneyGet.paytype = "1";//支付类型
                        createGoodsmoneyGet.car_id = "" + car_id;//车源id
                        createGoodsmoneyGet.execute();

                        get_rob_money.goods_user_id = BaseApplication.BasePreferences.getUid();//当前登录人的ID
                        get_rob_money.car_id = car_id + "";//车源ID
                        // The typed text is sent as entered, so "0150" goes out unchanged even
                        // though it parsed as 150 above.
                        get_rob_money.money = Utils.getStringText(et_money); //现在的竞标金额
                        get_rob_money.execute();
                        // The dialog closes as soon as both requests are sent, before either
                        // reply.
                        alert.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Both callbacks only call super, so the deposit reply does not change this screen.
     */
    public CreateGoodsmoneyGet createGoodsmoneyGet = new CreateGoodsmoneyGet(new AsyCallBack<CreateGoodsmoneyGet.Mes>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }

        @Override
        public void onSuccess(String toast, int type, CreateGoodsmoneyGet.Mes mes) throws Exception {
            super.onSuccess(toast, type, mes);
        }
    });

    /**
     * A raw callback type, so the reply arrives as a plain Object.
     */
    Get_Rob_Money get_rob_money = new Get_Rob_Money(new AsyCallBack() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);

            // The reply object's text is shown as the result message.
            UtilToast.show(o.toString());

            finish();

            // Closing the list screen as well keeps the user from returning to a listing that was
            // just bid on.
            BaseApplication.instance.finishActivity(RobCarListActivity.class);

            // The listener is static and may be unset, so the order refresh is skipped when it is
            // null.
            if (NavigationActivity.refreshListenter != null) {
                NavigationActivity.refreshListenter.refreshOrder();
            }

            //发送内部刷新广播
            Intent intent = new Intent();
            // Other components registered for this action can refresh their data after a bid.
            intent.setAction("com.lc.rrhy.huozhuduanInsideService");
            sendBroadcast(intent);
        }
    });

    @Override
    protected void onResume() {
        // The detail request is sent again on each resume, so the highest price and deposit fields
        // match the server when the user comes back.
        super.onResume();
        //重载需要重新获取
        biddingParticipationGet.execute();
    }
}
