/*
 * Shows one freight order's details, filled from one of two server requests chosen by the "type"
 * extra. The value 1 loads a published order and 2 loads a bidding entry. onAsyLayoutInit reads
 * the extras and starts the chosen request; its callback fills the bound text views and also
 * stores good_id and, for bidding, car_id. The cancel button and the right-hand title text later
 * send those stored values, so both work correctly only after the detail callback has run. Each
 * cancel callback shows the server message and closes the screen on success.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.conn.ParticipationCancleGet;
import com.lc.rrhy.huozhuduan.conn.ParticipationGoodDetailGet;
import com.lc.rrhy.huozhuduan.conn.PublishCancleGet;
import com.lc.rrhy.huozhuduan.conn.PublishOrderDetailsGet;
import com.lc.rrhy.huozhuduan.model.BiddingOrderDetail;
import com.lc.rrhy.huozhuduan.model.MsgBean;
import com.lc.rrhy.huozhuduan.model.PublishOrderDetail;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.start_address)
    private TextView start_address;
    @BoundView(R.id.start_detail)
    private TextView start_detail;
    @BoundView(R.id.end_address)
    private TextView end_address;
    @BoundView(R.id.end_detail)
    private TextView end_detail;
    @BoundView(R.id.goods_type)
    private TextView goods_type;
    @BoundView(R.id.speciallength)
    private TextView speciallength;
    @BoundView(R.id.specialwidth)
    private TextView specialwidth;
    @BoundView(R.id.specialhigh)
    private TextView specialhigh;
    @BoundView(R.id.car_length)
    private TextView car_length;
    @BoundView(R.id.car_type)
    private TextView car_type;
    @BoundView(R.id.zhou_num)
    private TextView zhou_num;
    @BoundView(R.id.car_number)
    private TextView car_number;
    @BoundView(R.id.driver_num)
    private TextView driver_num;
    @BoundView(R.id.phone)
    private TextView phone;
    @BoundView(R.id.car_num)
    private TextView car_num;
    @BoundView(R.id.baozheng_money)
    private TextView baozheng_money;
    @BoundView(R.id.tv_carLoadT)
    private TextView tv_carLoadT;
    @BoundView(R.id.tv_carLoadF)
    private TextView tv_carLoadF;
    @BoundView(R.id.order_count)
    private TextView order_count;
    @BoundView(R.id.iv_yes)
    private ImageView iv_yes;
    @BoundView(R.id.iv_no)
    private ImageView iv_no;
    @BoundView(isClick = true, value = R.id.bt_open)
    private Button btncancel;
    /**
     * Id taken from the "order_good_id" extra, or -1 if absent. It is sent as an int order_good_id
     * on the order-list path and as a string bidding_car_id on the bidding path, so 42 becomes
     * "42".
     */
    private int orderGoodsid;
    /**
     * Stays null until a detail callback sets it; it is then passed on to the transport agreement
     * screen.
     */
    private String good_id;
    /**
     * Possible values of the "type" extra, checked in onAsyLayoutInit and again in onClick to pick
     * which request pair to use.
     */
    public static final int ORDERLISTTODETAIL = 1;
    public static final int BIDDINGLISTDETAIL = 2;
    /**
     * Empty until the bidding detail arrives, so a bidding cancel sent before that carries an
     * empty car_id.
     */
    private String car_id = "";
    /**
     * Starts at -1 but is overwritten from the extra with default 0. Since 0 matches neither
     * constant, a missing extra starts no request and makes the cancel click do nothing.
     */
    private int type = -1;
    @BoundView(R.id.real_name)
    private TextView real_name;
    /**
     * Clickable right-hand title text, handled through the tv_rightText case in onClick.
     */
    @BoundView(isClick = true, value = R.id.tv_rightText)
    TextView btYunshu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_orderdetail);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        // Requests start here rather than in onCreate, so the @BoundView fields they write to are
        // already in use by this point.
        super.onAsyLayoutInit(savedInstanceState);
        setTitle("订单详情");

        Intent intent = getIntent();
        orderGoodsid = intent.getIntExtra("order_good_id", -1);
        type = intent.getIntExtra("type", 0);
        //1、从订单列表跳转 2、从竞价点击详情
        if (type == ORDERLISTTODETAIL) {
            publishOrderDetailsGet.order_good_id = orderGoodsid;
            publishOrderDetailsGet.execute();
            // Cancel is hidden on the order-list path, so only the bidding path shows it.
            btncancel.setVisibility(View.GONE);
        } else if (type == BIDDINGLISTDETAIL) {
            participationGoodDetailGet.bidding_car_id = orderGoodsid + "";
            participationGoodDetailGet.execute();
            // The "state" extra only matters on the bidding path. 1 shows the cancel button, 2
            // adds the agreement link, and any other value, including the default -1, does
            // neither.
            int state = intent.getIntExtra("state", -1);
            if (state == 1) {
                btncancel.setVisibility(View.VISIBLE);
            } else if (state == 2) {
                setRightText("查看运输协议");
            }

        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.bt_open:
                if (type == ORDERLISTTODETAIL) {
                    // The cancel request takes the id as a string, while the detail request on
                    // this path took it as an int.
                    publishCancleGet.order_good_id = orderGoodsid + "";
                    publishCancleGet.execute();
                } else if (type == BIDDINGLISTDETAIL) {
                    participationCancleGet.bidding_car_id = orderGoodsid + "";
                    // Uses the car_id saved by the bidding detail callback, so the order of calls
                    // is detail first, cancel second.
                    participationCancleGet.car_id = car_id;
                    participationCancleGet.execute();
                }
                break;
            case R.id.tv_rightText:
                intent = new Intent();
                // good_id is null here if no detail response has arrived yet.
                intent.putExtra("good_id", good_id);
                startVerifyActivity(TransportProtocolActivity.class, intent);
                break;
        }
    }

    /**
     * 取消订单
     */
    public PublishCancleGet publishCancleGet = new PublishCancleGet(new AsyCallBack<MsgBean>() {
        @Override
        public void onSuccess(String toast, int type, Object o, MsgBean msgBean) throws Exception {
            super.onSuccess(toast, type, o, msgBean);
            // On success the server's message is shown and the screen closes, returning to
            // whatever screen opened it.
            UtilToast.show(msgBean.getMessage());
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }

        // Overridden with an empty body and no super call, so nothing runs when this request ends.
        @Override
        public void onEnd(String toast, int type) throws Exception {
        }
    });

    /**
     * 取消竞价
     */
    public ParticipationCancleGet participationCancleGet = new ParticipationCancleGet(new AsyCallBack<MsgBean>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }

        @Override
        public void onSuccess(String toast, int type, MsgBean msgBean) throws Exception {
            // This callback uses the three-argument onSuccess, unlike the publish cancel callback
            // above. It likewise toasts the message and closes the screen.
            super.onSuccess(toast, type, msgBean);
            UtilToast.show(msgBean.getMessage());
            finish();
        }
    });

    /**
     * 竞价列表详情
     */
    public ParticipationGoodDetailGet participationGoodDetailGet = new ParticipationGoodDetailGet(new AsyCallBack<BiddingOrderDetail>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }

        @Override
        public void onSuccess(String toast, int type, BiddingOrderDetail biddingOrderDetail) throws Exception {
            super.onSuccess(toast, type, biddingOrderDetail);
            // Stored for a later bidding cancel. Appending "" turns whatever getCar_id returns
            // into text.
            car_id = biddingOrderDetail.getData().getCar_id() + "";
            // On this path the id sent to the agreement screen comes from surecardetail, not from
            // the top-level data.
            good_id = biddingOrderDetail.getData().getSurecardetail().getId() + "";
            start_address.setText(biddingOrderDetail.getData().getSurecardetail().getStart_position());
            start_detail.setText(biddingOrderDetail.getData().getSurecardetail().getStart_address());
            end_address.setText(biddingOrderDetail.getData().getSurecardetail().getEnd_position());
            end_detail.setText(biddingOrderDetail.getData().getSurecardetail().getEnd_address());
            goods_type.setText(biddingOrderDetail.getData().getSurecardetail().getGoods_type());
            // Bidding details carry no special dimensions here, so the three fields are cleared.
            speciallength.setText("");
            specialwidth.setText("");
            specialhigh.setText("");
            // Prices get unit suffixes: a freight_weight of 120 shows as "120 元/吨".
            tv_carLoadT.setText(biddingOrderDetail.getData().getSurecardetail().getFreight_weight() + " 元/吨");
            tv_carLoadF.setText(biddingOrderDetail.getData().getSurecardetail().getFreight_car() + " 元/车");


            // Carheight and cartype are objects that may be null. When one is null its text view
            // is not touched and keeps its previous text.
            if (biddingOrderDetail.getData().getSurecardetail().getCarheight() != null)
                car_length.setText("" + biddingOrderDetail.getData().getSurecardetail().getCarheight().getTitle());


            if (biddingOrderDetail.getData().getSurecardetail().getCartype() != null)
                car_type.setText("" + biddingOrderDetail.getData().getSurecardetail().getCartype().getTitle());

            car_number.setText("" + biddingOrderDetail.getData().getSurecardetail().getCar_prenum());
            // Load shown as tons then volume, e.g. carry_ton 10 and carry_side 30 give "10 /吨   30
            // /方".
            zhou_num.setText(biddingOrderDetail.getData().getSurecardetail().getCarry_ton() + " /吨   " + biddingOrderDetail.getData().getSurecardetail().getCarry_side() + " /方");
            // Carpool 0 gives iv_no yuan0 and iv_yes yuan, and 1 swaps them. Any other value
            // leaves both images unchanged.
            if (biddingOrderDetail.getData().getSurecardetail().getCarpool() == 0) {
                iv_no.setImageResource(R.mipmap.yuan0);
                iv_yes.setImageResource(R.mipmap.yuan);
            } else if (biddingOrderDetail.getData().getSurecardetail().getCarpool() == 1) {
                iv_no.setImageResource(R.mipmap.yuan);
                iv_yes.setImageResource(R.mipmap.yuan0);
            }
            driver_num.setText("" + biddingOrderDetail.getData().getSurecardetail().getDriver_number());
            phone.setText("" + biddingOrderDetail.getData().getSurecardetail().getMobile());
            car_num.setText("" + biddingOrderDetail.getData().getSurecardetail().getCar_number());
            baozheng_money.setText("" + biddingOrderDetail.getData().getSurecardetail().getPledge_money());

            // Order count gets a suffix, so 5 shows as "5笔". getUsername() returns an object whose
            // getUsername() gives the name text.
            order_count.setText(biddingOrderDetail.getData().getSurecardetail().getUsername().getOrder_count() + "笔");
            // Only the first character of the name is shown, and an empty or null name shows
            // nothing. substring(0, 1) is safe because isEmpty has already ruled out length 0.
            if (!TextUtils.isEmpty(biddingOrderDetail.getData().getSurecardetail().getUsername().getUsername())) {
                real_name.setText(biddingOrderDetail.getData().getSurecardetail().getUsername().getUsername().substring(0, 1));
            } else {
                real_name.setText("");

            }

        }
    });

    /**
     * 订单列表详情
     */
    public PublishOrderDetailsGet publishOrderDetailsGet = new PublishOrderDetailsGet(new AsyCallBack<PublishOrderDetail>() {
        @Override
        public void onSuccess(String toast, int type, PublishOrderDetail publishOrderDetail) throws Exception {
            // On this path good_id is the top-level data id.
            good_id = publishOrderDetail.getData().getId() + "";
            start_address.setText(publishOrderDetail.getData().getStart_position());
            start_detail.setText(publishOrderDetail.getData().getStart_address());
            end_address.setText(publishOrderDetail.getData().getEnd_position());
            end_detail.setText(publishOrderDetail.getData().getEnd_address());
            goods_type.setText(publishOrderDetail.getData().getGoods_type());
            // Special dimensions are shown on this path, each turned into text by appending to "".
            speciallength.setText("" + publishOrderDetail.getData().getSpecial_length());
            specialwidth.setText("" + publishOrderDetail.getData().getSpecial_width());
            specialhigh.setText("" + publishOrderDetail.getData().getSpecial_height());
            tv_carLoadT.setText(publishOrderDetail.getData().getFreight_weight() + " 元/吨");
            tv_carLoadF.setText(publishOrderDetail.getData().getFreight_car() + " 元/车");

            // Here car_height and car_type are plain strings, and null or empty strings show as
            // blank text.
            if (!TextUtils.isEmpty(publishOrderDetail.getData().getCar_height())) {
                car_length.setText("" + publishOrderDetail.getData().getCar_height());
            } else {
                car_length.setText("");
            }


            if (!TextUtils.isEmpty(publishOrderDetail.getData().getCar_type())) {
                car_type.setText("" + publishOrderDetail.getData().getCar_type());
            } else {
                car_type.setText("");
            }
            // Plate prefix is not part of this response, so the field is cleared.
            car_number.setText("");
            // Same layout as the bidding path, but using good_ton and good_side.
            zhou_num.setText(publishOrderDetail.getData().getGood_ton() + " /吨   " + publishOrderDetail.getData().getGood_side() + " /方");
            // Same carpool mapping as the bidding callback: 0 marks iv_yes with yuan, 1 marks
            // iv_no with yuan.
            if (publishOrderDetail.getData().getCarpool() == 0) {
                iv_no.setImageResource(R.mipmap.yuan0);
                iv_yes.setImageResource(R.mipmap.yuan);
            } else if (publishOrderDetail.getData().getCarpool() == 1) {
                iv_no.setImageResource(R.mipmap.yuan);
                iv_yes.setImageResource(R.mipmap.yuan0);
            }
            driver_num.setText("" + publishOrderDetail.getData().getDriver_number());
            phone.setText("" + publishOrderDetail.getData().getMobile());
            car_num.setText("" + publishOrderDetail.getData().getCar_number());
            baozheng_money.setText("" + publishOrderDetail.getData().getPledge_money());
            // The order count comes from the content field, e.g. "3" shows as "3笔".
            order_count.setText(publishOrderDetail.getData().getContent() + "笔");
            // Same first-character rule as the bidding callback, applied to rel_username.
            if (!TextUtils.isEmpty(publishOrderDetail.getData().getRel_username())) {
                real_name.setText(publishOrderDetail.getData().getRel_username().substring(0, 1));
            } else {
                real_name.setText("");
            }


        }
    });
}
