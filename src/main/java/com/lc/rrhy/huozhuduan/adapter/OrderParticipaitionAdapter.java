/*
 * Feeds a RecyclerView with bidding orders. Each row shows the route, car type, creation time and
 * car length, and has two tappable areas. Rows come from setDataBeen, which appends, or
 * setDataBeenClear, which replaces the whole list, and both refresh every row. Binding sets the
 * top-right label from the order's state and wires both areas so that each tap first runs a
 * Get_Cerit request for the stored user id. If that request answers "0", a dialog offers the
 * real-name authentication screen. Otherwise the tap opens the bid screen or the order detail
 * screen, depending on the area and the state.
 */
package com.lc.rrhy.huozhuduan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.activity.OrderDetailActivity;
import com.lc.rrhy.huozhuduan.activity.RealNameAuthenticationActivity;
import com.lc.rrhy.huozhuduan.activity.RobCarActivity;
import com.lc.rrhy.huozhuduan.conn.Get_Cerit;
import com.lc.rrhy.huozhuduan.dialog.RenRenAlertDialog;
import com.lc.rrhy.huozhuduan.model.BiddingCarList;
import com.lc.rrhy.huozhuduan.view.AlwaysMarqueeTextView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class OrderParticipaitionAdapter extends RecyclerView.Adapter<OrderParticipaitionAdapter.ViewHolder> {

    /**
     * Used to start every screen opened from a row, to show the dialog and to read the
     * certification prompt string.
     */
    private Context context;
    /**
     * Backing rows. This list object is created once and kept, and the setters only change its
     * contents, so callers' lists are copied in rather than held.
     */
    private List<BiddingCarList.DataBeanX.DataBean> dataBeen = new ArrayList<>();

    public OrderParticipaitionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, then handed to the scale helper, which adjusts the whole view
        // tree before the holder looks up its children.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bidding_orders, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    /**
     * Appends to the current rows, so passing the same orders twice shows them twice;
     * setDataBeenClear replaces instead.
     */
    public void setDataBeen(List<BiddingCarList.DataBeanX.DataBean> dataBeen) {
        this.dataBeen.addAll(dataBeen);
        notifyDataSetChanged();
    }

    /**
     * Clearing before adding makes the given list the full content, and an empty list leaves the
     * adapter with no rows.
     */
    public void setDataBeenClear(List<BiddingCarList.DataBeanX.DataBean> dataBeen) {
        this.dataBeen.clear();
        this.dataBeen.addAll(dataBeen);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataBeen.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // States 1, 2 and 3 set the same views, and only state 4 changes the top-right label; the
        // click handler below also treats 4 apart. A state outside 1–4 matches no case, so these
        // views keep whatever the recycled holder last had.
        switch (dataBeen.get(position).getState()) {
            case 1:
                holder.rlDetail.setVisibility(View.VISIBLE);
                holder.goRob.setText("竞价详情");
                holder.tvWait.setVisibility(View.GONE);
                holder.rlBelow.setVisibility(View.VISIBLE);
                holder.tvDetail.setText("订单详情");
                break;
            case 2:
                holder.rlDetail.setVisibility(View.VISIBLE);
                holder.goRob.setText("竞价详情");
                holder.tvWait.setVisibility(View.GONE);
                holder.tvDetail.setText("订单详情");
                holder.rlBelow.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.rlDetail.setVisibility(View.VISIBLE);
                holder.goRob.setText("竞价详情");
                holder.tvWait.setVisibility(View.GONE);
                holder.tvDetail.setText("订单详情");
                holder.rlBelow.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.rlDetail.setVisibility(View.VISIBLE);
                holder.goRob.setText("去出价");
                holder.tvWait.setVisibility(View.GONE);
                holder.tvDetail.setText("订单详情");
                holder.rlBelow.setVisibility(View.VISIBLE);
                break;
        }
        holder.tvStar.setText(dataBeen.get(position).getOrderdetail().getStart_position());
        holder.tvEnd.setText(dataBeen.get(position).getOrderdetail().getEnd_position());
        // Concatenating with "" makes a String for setText whatever type these getters return.
        holder.tvType.setText("" + dataBeen.get(position).getOrderdetail().getCar_type());
        holder.tvTime.setText("" + dataBeen.get(position).getOrderdetail().getCreatetime());
        // Car height is an object that may be absent. Its title is shown when present and the text
        // is cleared otherwise, so a recycled row never keeps another order's length.
        if (dataBeen.get(position).getOrderdetail().getCarheight() != null) {
            holder.tvCarLong.setText(dataBeen.get(position).getOrderdetail().getCarheight().getTitle());
        } else {
            holder.tvCarLong.setText("");
        }
        // Every tap starts a fresh certification check, and navigation happens only in the
        // asynchronous callback after the answer arrives.
        holder.rlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request takes the uid from the stored preferences and is sent by execute().
                // A failure only reaches the base callback, so a failed check opens nothing.
                new Get_Cerit(BaseApplication.BasePreferences.getUid(), new AsyCallBack() {
                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                    }

                    @Override
                    public void onSuccess(String toast, int type, Object certificat) throws Exception {
                        super.onSuccess(toast, type, certificat);
                        // The result is compared as text, so a numeric 0 and the string "0" both
                        // lead to the prompt.
                        if (certificat.toString().equals("0")) {
                            final RenRenAlertDialog instance = RenRenAlertDialog.getInstance();
                            // The dialog's button leads to RealNameAuthenticationActivity. Its
                            // callback starts that screen first and then dismisses the dialog.
                            instance.setWidthHeight(501, 457)
                                    .setDialogContent("    " + context.getResources().getString(R.string.go_to_cert))
                                    .setBtText("去实名").setTextGravity(Gravity.FILL_HORIZONTAL).show(context, new RenRenAlertDialog.CallBack() {
                                @Override
                                public void onEvent() {
                                    Intent intent = new Intent(context, RealNameAuthenticationActivity.class);
                                    context.startActivity(intent);
                                    instance.dialogDismiss();

                                }
                            });
                        } else {
                            // State 4 is the state whose label reads as a bid prompt, and here
                            // this area opens RobCarActivity keyed by car id. All other states
                            // open the order detail screen.
                            if (dataBeen.get(position).getState() == 4) {
                                Intent intent = new Intent(context, RobCarActivity.class);
                                intent.putExtra("car_id", dataBeen.get(position).getCar_id());
                                context.startActivity(intent);
                            } else {
                                // The detail screen receives the bidding car id under
                                // "order_good_id", along with the state and BIDDINGLISTDETAIL as
                                // its type. The lower area sends the same three extras.
                                Intent intent = new Intent(context, OrderDetailActivity.class);
                                intent.putExtra("order_good_id", dataBeen.get(position).getBidding_car_id());
                                intent.putExtra("state", dataBeen.get(position).getState());
                                intent.putExtra("type", OrderDetailActivity.BIDDINGLISTDETAIL);
                                context.startActivity(intent);
                            }
                        }
                    }
                }).execute();

            }
        });
        // Uses the same certification gate as the top area, but once the check passes, this area
        // opens the order detail screen for every state.
        holder.rlBelow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Get_Cerit(BaseApplication.BasePreferences.getUid(), new AsyCallBack() {
                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                    }

                    @Override
                    public void onSuccess(String toast, int type, Object certificat) throws Exception {
                        super.onSuccess(toast, type, certificat);
                        if (certificat.toString().equals("0")) {
                            final RenRenAlertDialog instance = RenRenAlertDialog.getInstance();
                            instance.setWidthHeight(501, 457)
                                    .setDialogContent("    " + context.getResources().getString(R.string.go_to_cert))
                                    .setBtText("去实名").setTextGravity(Gravity.FILL_HORIZONTAL).show(context, new RenRenAlertDialog.CallBack() {
                                @Override
                                public void onEvent() {
                                    Intent intent = new Intent(context, RealNameAuthenticationActivity.class);
                                    context.startActivity(intent);
                                    instance.dialogDismiss();
                                }
                            });
                        } else {
                            Intent intent = new Intent(context, OrderDetailActivity.class);
                            intent.putExtra("order_good_id", dataBeen.get(position).getBidding_car_id());
                            intent.putExtra("state", dataBeen.get(position).getState());
                            intent.putExtra("type", OrderDetailActivity.BIDDINGLISTDETAIL);
                            context.startActivity(intent);
                        }
                    }
                }).execute();
            }
        });
    }

    /**
     * Holds the row's child views, which are looked up once when the holder is created so that
     * binding does not search the tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private AlwaysMarqueeTextView tvStar;
        private AlwaysMarqueeTextView tvEnd;
        private TextView tvType;
        private TextView tvTime;
        private TextView tvCarLong;
        private TextView goRob;
        private TextView tvWait;
        private RelativeLayout rlDetail;
        private TextView tvDetail;
        private RelativeLayout rlBelow;

        public ViewHolder(View itemView) {
            super(itemView);
            tvStar = (AlwaysMarqueeTextView) itemView.findViewById(R.id.tv_starAddress);
            tvEnd = (AlwaysMarqueeTextView) itemView.findViewById(R.id.tv_endAddress);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvTime = (TextView) itemView.findViewById(R.id.time);
            tvCarLong = (TextView) itemView.findViewById(R.id.tv_carLong);
            tvWait = (TextView) itemView.findViewById(R.id.tv_wait);
            rlDetail = (RelativeLayout) itemView.findViewById(R.id.rl_detail);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
            rlBelow = (RelativeLayout) itemView.findViewById(R.id.rl_below);
            // goRob is the top-right label whose text binding sets from the state.
            goRob = (TextView) itemView.findViewById(R.id.tv_topRight);
        }
    }
}
