/*
 * Shows a shipper's orders in a recycler list and handles the actions on each row. The adapter
 * registers one holder type, and load fills a row and picks labels, visible areas and click
 * targets from the item's state string. The bottom area either cancels the order or opens its
 * detail screen. The top-right area either opens bidding details or the payment screen, and a tap
 * anywhere else on the row opens the detail screen. A successful cancel request removes the item
 * from the adapter, using the same item object that was passed to execute.
 */
package com.lc.rrhy.huozhuduan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.activity.BiddingParticularsActivity;
import com.lc.rrhy.huozhuduan.activity.OrderDetailActivity;
import com.lc.rrhy.huozhuduan.activity.PayCentreActivity;
import com.lc.rrhy.huozhuduan.conn.PublishCancleGet;
import com.lc.rrhy.huozhuduan.model.MsgBean;
import com.lc.rrhy.huozhuduan.view.AlwaysMarqueeTextView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.io.Serializable;

public class OrderListAdapter extends AppRecyclerAdapter {

    public OrderListAdapter(Object object) {
        super(object);
        // Maps OrderListItem to OrderListView, so every item of that class added to this adapter
        // is drawn with that holder.
        addItemHolder(OrderListItem.class, OrderListView.class);
    }

    /**
     * Two callbacks that each receive the clicked view, one for the top button of a row and one
     * for the bottom button.
     */
    public interface OnItemButtonClickListener {
        void onTopButtonClick(View view);

        void onBelowButtonClick(View view);
    }


    /**
     * Holds the views of one row. A holder is reused for different items, so load has to reset
     * visibility and text for the state of each new item.
     */
    public static class OrderListView extends ViewHolder<OrderListItem> {

        private OnItemButtonClickListener onItemButtonClickListener;
        @BoundView(R.id.tv_topRight)
        private TextView tv_topRight;
        @BoundView(R.id.tv_endAddress)
        private AlwaysMarqueeTextView tvEnd;
        @BoundView(R.id.tv_starAddress)
        private AlwaysMarqueeTextView tvStar;
        @BoundView(R.id.tv_type)
        private TextView tvType;
        @BoundView(R.id.time)
        private TextView tvTime;
        @BoundView(R.id.tv_carLong)
        private TextView tvCarLong;
        @BoundView(R.id.tv_detail)
        private TextView tvDetail;
        @BoundView(R.id.tv_wait)
        private TextView tvWait;
        @BoundView(R.id.rl_below)
        private RelativeLayout rlBelow;
        @BoundView(R.id.rl_detail)
        private RelativeLayout rlDetail;

        /**
         * Shared by the bottom-area and whole-row listeners. Each click builds a new Intent into
         * it before starting the activity, so no extras carry over from an earlier click.
         */
        private Intent intent;

        public OrderListView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_order_query;
        }

        /**
         * Each holder owns one cancel request. execute(item) hands the item back as t in
         * onSuccess, and that is how the right row is found and removed.
         */
        public PublishCancleGet publishCancleGet = new PublishCancleGet(new AsyCallBack<MsgBean>() {
            @Override
            public void onSuccess(String toast, int type, Object t, MsgBean msgBean) throws Exception {
                super.onSuccess(toast, type, t, msgBean);
                UtilToast.show(msgBean.getMessage());
                // Removes the same OrderListItem object that was passed to execute, so the
                // cancelled row leaves the list only after the server answers with success.
                adapter.remove((OrderListItem) t);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                // On failure the item stays in the list, and a fixed failure toast is shown
                // instead of the server message.
                super.onFail(toast, type);
                UtilToast.show("取消失败");
            }
        });

        @Override
        public void load(int position, final OrderListItem item) {
            // Every case sets the visibility of rlDetail, tvWait and rlBelow, because a recycled
            // row may still show the areas of its previous state. A state outside "0" to "5"
            // matches no case and changes none of these views.
            switch (item.state) {//0:等待报价;1:已报价等待支付;2:支付等待承接订单;3:等待支付运费(订单结束);4:运输完成;5:订单过期
                case "0"://等待报价
                    rlDetail.setVisibility(View.GONE);
                    tvWait.setVisibility(View.VISIBLE);
                    tvWait.setText("新订单");
                    rlBelow.setVisibility(View.VISIBLE);
                    tvDetail.setVisibility(View.VISIBLE);
                    tvDetail.setText("取消订单");
                    break;
                case "1"://等待支付
                    rlDetail.setVisibility(View.VISIBLE);
                    tv_topRight.setText("竞价详情");
                    tvWait.setVisibility(View.GONE);
                    rlBelow.setVisibility(View.VISIBLE);
                    tvDetail.setVisibility(View.VISIBLE);
                    tvDetail.setText("订单详情");
                    break;
                case "2"://等待承接
                    rlDetail.setVisibility(View.GONE);
                    tvWait.setVisibility(View.VISIBLE);
                    tvWait.setText("开始运输");
                    rlBelow.setVisibility(View.VISIBLE);
                    tvDetail.setVisibility(View.VISIBLE);
                    tvDetail.setText("订单详情");
                    break;
                case "3"://等待支付运费
                    rlDetail.setVisibility(View.GONE);
                    tvWait.setVisibility(View.GONE);
                    rlBelow.setVisibility(View.VISIBLE);
                    tvDetail.setVisibility(View.VISIBLE);
                    tvDetail.setText("订单详情");
                    break;
                case "4"://运输完成
                    rlDetail.setVisibility(View.GONE);
                    tvWait.setVisibility(View.GONE);
                    rlBelow.setVisibility(View.VISIBLE);
                    tvDetail.setVisibility(View.VISIBLE);
                    tvDetail.setText("订单详情");
                    break;
                // Here the top-right area becomes the pay button, and the bottom label becomes
                // cancel, the same as state "0". The rlDetail listener below sends this state to
                // the payment screen.
                case "5"://订单过期
                    rlDetail.setVisibility(View.VISIBLE);
                    tvWait.setVisibility(View.GONE);
                    tv_topRight.setText("去支付");
                    tvDetail.setText("取消订单");
                    rlBelow.setVisibility(View.VISIBLE);
                    break;
            }

            // The addresses and fields are set for every state, after the switch.
            tvStar.setText(item.start_position);
            tvEnd.setText(item.end_position);

            tvType.setText(item.goods_type);
            tvTime.setText(item.posttime);
            tvCarLong.setText(item.title);

            //局部布局有单独的点击事件
            rlBelow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    switch (item.state) {
                        case "0"://取消订单
                        case "5"://取消订单
                            // The request sends the id as a string, so the int id is joined with
                            // an empty string first. The id is set on the shared request object
                            // just before execute.
                            publishCancleGet.order_good_id = item.order_good_id + "";
                            publishCancleGet.execute(item);
                            break;
                        case "1"://订单详情
                        case "2"://订单详情
                        case "3"://订单详情
                        case "4"://订单详情
                            // States "1" to "4" all open the same detail screen, marked with the
                            // list-to-detail type and keyed by order_good_id.
                            intent = new Intent(context, OrderDetailActivity.class);
                            intent.putExtra("order_good_id", item.order_good_id);
                            intent.putExtra("type", OrderDetailActivity.ORDERLISTTODETAIL);
                            context.startActivity(intent);
                            break;
                    }
                }
            });

            //局部布局有单独的点击事件
            rlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (item.state) {//0:等待报价;1:已报价等待支付;2:支付等待承接订单;3:订单结束;4:运输完成;5:订单过期
                        case "5"://去支付
                            // The payment screen gets the pledge amount, the order id under the
                            // key car_id, the order number, and biddingType 2. For example, an
                            // item with order_good_id 42 is sent with car_id 42.
                            Intent intent = new Intent();
                            intent.putExtra("payMoney", item.pledge_money);
                            intent.putExtra("car_id", item.order_good_id);
                            intent.putExtra("ordersn", item.ordersn);
                            intent.putExtra("biddingType", 2);/*0:订单竞价;1:车源竞价;2:订单支付*/
                            intent.setClass(context, PayCentreActivity.class);
                            context.startActivity(intent);
                            break;
                        // Only states "5" and "1" act on this area. For other states the area is
                        // hidden by load, and a click does nothing.
                        case "1"://竞价详情
                            Intent biddingIntent = new Intent(context, BiddingParticularsActivity.class);
                            biddingIntent.putExtra("order_good_id", item.order_good_id);
                            context.startActivity(biddingIntent);
                            break;
                    }
                }
            });

            // A tap outside the two inner areas opens the detail screen for every state, including
            // "0" and "5", whose bottom button cancels.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//整体布局的跳转;
                    intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("type", OrderDetailActivity.ORDERLISTTODETAIL);
                    intent.putExtra("order_good_id", item.order_good_id);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * One row of the order list, as read by load. It implements Serializable, and state holds the
     * codes "0" to "5" as strings, which the switches compare as strings.
     */
    public static class OrderListItem extends Item implements Serializable {
        public String start_position;
        public String end_position;
        public String goods_type;
        public String posttime;
        public int car_height;
        public String title;
        /**
         * This id is used as an int extra for the detail and bidding screens, and as a string for
         * the cancel request.
         */
        public int order_good_id;
        public String state;
        public String pledge_money;
        public String ordersn;
    }
}
