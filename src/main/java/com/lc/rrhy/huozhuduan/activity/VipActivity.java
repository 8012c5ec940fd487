/*
 * Shows the membership price passed in by the caller. Tapping open asks the server to create a
 * membership order for the current user at that price. When the order comes back, it opens
 * PayCentreActivity with biddingType 5, the same price string and the new order number. On failure
 * it only shows the server message.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.conn.GoodMemberMoneyGet;
import com.lc.rrhy.huozhuduan.model.MemberModel;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 开通会员
 */
public class VipActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.tv_vipMoney)
    private TextView tvVipMoney;//会员价格

    @BoundView(isClick = true, value = R.id.bt_open)
    private Button btOpen;

    /**
     * Price string from the membermoney extra. It is shown with a yuan sign and sent both to the
     * server and to the pay screen, so all three use the same value.
     */
    private String membermoney;

    private GoodMemberMoneyGet goodMemberMoneyGet = new GoodMemberMoneyGet(new AsyCallBack<MemberModel>() {
        @Override
        public void onSuccess(String toast, int type, MemberModel memberModel) throws Exception {
            super.onSuccess(toast, type, memberModel);
            //会员订单生成 去支付中心
            Intent intent = new Intent(VipActivity.this, PayCentreActivity.class);
            intent.putExtra("biddingType", 5);
            intent.putExtra("payMoney", membermoney);
            intent.putExtra("ordersn", memberModel.getData().getOrdersn());
            startActivity(intent);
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
        setContentViewAsy(R.layout.activity_vip);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setTitle("开通会员");
        membermoney = getIntent().getStringExtra("membermoney");
        tvVipMoney.setText("￥" + membermoney);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_open:
                // The user id is read from stored preferences at tap time, so it matches whoever
                // is logged in when the button is pressed. Each tap sends a new request.
                goodMemberMoneyGet.good_user_id = BaseApplication.BasePreferences.getUid();
                goodMemberMoneyGet.money = membermoney;
                goodMemberMoneyGet.execute(this);
                break;
        }
    }
}
