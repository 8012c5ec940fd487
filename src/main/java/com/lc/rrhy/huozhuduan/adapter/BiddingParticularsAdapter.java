/*
 * Shows bid offers in a recycler list and lets the user accept one. Each row renders a bid's
 * bidder initial, goods type and price. Tapping a row's submit button first checks the stored
 * certification flag. That either opens a prompt leading to real-name verification or sends the
 * accept-bid request with the row's two ids. A successful request shows the server message and
 * finishes the bidding details screen.
 */
package com.lc.rrhy.huozhuduan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.activity.BiddingParticularsActivity;
import com.lc.rrhy.huozhuduan.activity.RealNameAuthenticationActivity;
import com.lc.rrhy.huozhuduan.conn.SurebiddingGet;
import com.lc.rrhy.huozhuduan.dialog.RenRenAlertDialog;
import com.lc.rrhy.huozhuduan.model.MsgBean;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.io.Serializable;

public class BiddingParticularsAdapter extends AppRecyclerAdapter {

    public BiddingParticularsAdapter(Object object) {
        super(object);
        // Registers the single item/holder pairing, so every BiddingParticularsItem in the list is
        // rendered by BiddingParticularsView.
        addItemHolder(BiddingParticularsItem.class, BiddingParticularsView.class);
    }


    public static class BiddingParticularsView extends AppRecyclerAdapter.ViewHolder<BiddingParticularsItem> {

        @BoundView(R.id.tv_username)
        private TextView tvUserName;
        @BoundView(R.id.tv_goodsType)
        private TextView tvGoodsType;
        @BoundView(R.id.tv_money)
        private TextView tvMoney;


        @BoundView(isClick = true, value = R.id.bt_submit)
        private Button btSubmit;

        public BiddingParticularsView(AppRecyclerAdapter adapter, Context cxt, View root) {
            super(adapter, cxt, root);
        }


        @Override
        public int resourceId() {
            return R.layout.item_bidding_particulars;
        }

        /**
         * One request object per holder, reused across rebinds; its id fields are overwritten just
         * before each execute, so the ids sent are always those of the row last clicked.
         */
        public SurebiddingGet surebiddingGet = new SurebiddingGet(new AsyCallBack<MsgBean>() {

            @Override
            public void onEnd(String toast, int type) throws Exception {
            }

            @Override
            public void onSuccess(String toast, int type, MsgBean msgBean) throws Exception {
                super.onSuccess(toast, type, msgBean);
                UtilToast.show(msgBean.getMessage());
                BaseApplication.INSTANCE.finishActivity(BiddingParticularsActivity.class);
            }
        });

        @Override
        public void load(int position, final BiddingParticularsItem item) {
            // Only the first character of the bidder's name is shown, e.g. "abc" displays "a"; an
            // empty or null name leaves the text as it was.
            if (!TextUtils.isEmpty(item.username)) tvUserName.setText(item.username.substring(0, 1)+"");
            tvGoodsType.setText(item.goods_type + "");
            // The money string is shown as received with a yuan sign in front, e.g. "120.00"
            // becomes "¥120.00"; no number formatting is applied.
            tvMoney.setText("¥"+item.money);
            btSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A certification value of exactly "0" blocks bidding: the dialog button
                    // starts RealNameAuthenticationActivity and dismisses the dialog, and the
                    // return skips the request. An empty or any other value goes on to submit.
                    if (!TextUtils.isEmpty(BaseApplication.BasePreferences.getCertificat()) && BaseApplication.BasePreferences.getCertificat().equals("0")) {
                        final RenRenAlertDialog instance = RenRenAlertDialog.getInstance();
                        instance.setWidthHeight(501, 457)
                                .setDialogContent("    "+context.getResources().getString(R.string.go_to_cert))
                                .setBtText("去实名")
                                .setTextGravity(Gravity.FILL_HORIZONTAL)
                                .show(context, new RenRenAlertDialog.CallBack() {
                                    @Override
                                    public void onEvent() {
                                        Intent intent = new Intent(context, RealNameAuthenticationActivity.class);
                                        context.startActivity(intent);
                                        instance.dialogDismiss();
                                    }
                                });
                        return;
                    }
                    surebiddingGet.bidding_good_id = item.bidding_good_id + "";
                    surebiddingGet.order_good_id = item.order_goods_id + "";
                    surebiddingGet.execute();
                }
            });
        }
    }

    /**
     * Holds one bid record; of these fields the adapter reads only bidding_good_id,
     * order_goods_id, username, goods_type and money.
     */
    public static class BiddingParticularsItem extends AppRecyclerAdapter.Item implements Serializable {
        public int bidding_good_id;
        public String goods_type;
        public String username;
        public String money;
        public String posttime;
        public int car_user_id;
        public String order_goods_id;
        public int state;
    }
}
