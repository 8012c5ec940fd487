/*
 * Lists orders as rows showing the route, car requirements, price, the poster's initial and phone,
 * and an order count. Tapping the phone number makes the adapter check the CALL_PHONE permission
 * before it places a call. Tapping the button opens RobCarActivity for that row's car. The adapter
 * keeps the context because the call, the permission request and the button's screen launch all
 * need it.
 */
package com.lc.rrhy.huozhuduan.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.activity.RobCarActivity;
import com.lc.rrhy.huozhuduan.activity.RobCarListActivity;
import com.lc.rrhy.huozhuduan.view.AlwaysMarqueeTextView;
import com.yanzhenjie.permission.AndPermission;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

import java.io.Serializable;

public class RobCarAdapter extends AppRecyclerAdapter {
    private Context context;
    public static final int NO_PAY_MONEY = 0;

    public RobCarAdapter(Object obj, Context context) {
        super(obj);
        this.context = context;
        addItemHolder(GrabGoodsItem.class, GrabGoodsView.class);
    }

    public static class GrabGoodsItem extends Item implements Serializable {
        /**
         * car_id and is_money go to RobCarActivity as extras when the button is tapped.
         */
        public int car_id;
        public String start_position;//开始地址
        public String end_position;//终点地址
        public String carheight;//车身要求
        public String car_type;//车身类型
        public String posttime;
        public int is_money;
        public int car_user_id;//下单人
        public int order_count;//下单次数
        public String mobile;
        public String username;
        public String completion_price;//完成价格
        /**
         * car_height, not carheight, is the field the row shows in tv_conductor.
         */
        public String car_height;
    }

    public static class GrabGoodsView extends ViewHolder<GrabGoodsItem> {

        @BoundView(R.id.tv_startAddres)
        private AlwaysMarqueeTextView tv_startAddress;
        @BoundView(R.id.tv_endAddres)
        private AlwaysMarqueeTextView tv_endAddress;
        @BoundView(R.id.tv_carModel)
        private TextView tv_carModel;
        @BoundView(R.id.tv_conductor)
        private TextView tv_conductor;
        @BoundView(R.id.tv_money)
        private TextView tv_money;
        @BoundView(R.id.tv_time)
        private TextView tv_time;
        @BoundView(R.id.tv_username)
        private TextView userName;
        @BoundView(R.id.tv_mobile)
        private TextView mobile;
        @BoundView(R.id.tv_record)
        private TextView tv_record;
        /**
         * isClick marks the button for the helper's click handling, and load also sets its own
         * listener on it.
         */
        @BoundView(isClick = true, value = R.id.bt_robcar)
        private Button bt_robcar;

        public GrabGoodsView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_robcar;
        }

        @Override
        public void load(int position, final GrabGoodsItem item) {
            tv_startAddress.setText(item.start_position);
            tv_endAddress.setText(item.end_position);
            String posttime = item.posttime;
            if (!TextUtils.isEmpty(item.username)) {
                // Only the first character of the name is shown. The empty check keeps
                // substring(0, 1) from failing on an empty name and leaves the text unchanged when
                // there is no name.
                userName.setText(item.username.substring(0, 1));
            }
            tv_time.setText(posttime);
            tv_money.setText("￥ " + item.completion_price);
            // For example, order_count 3 gives "诚信记录3笔".
            tv_record.setText("诚信记录" + item.order_count + "笔");
            if (!TextUtils.isEmpty(item.car_height)) {
                tv_conductor.setText("" + item.car_height);
            } else {
                tv_conductor.setText("");
            }
            if (!TextUtils.isEmpty(item.car_type)) {
                tv_carModel.setText("" + item.car_type);
            } else {
                tv_carModel.setText("");
            }
            mobile.setText("" + item.mobile);
            // The number is read back from the view and trimmed rather than taken from item, then
            // passed to the owning adapter, which must be a RobCarAdapter for the cast to hold.
            mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((RobCarAdapter) adapter).checkPermission("" + mobile.getText().toString().trim());
                }
            });

            bt_robcar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this row's item, so the extras are the values bound
                    // here.
                    Intent intent = new Intent(context, RobCarActivity.class);
                    intent.putExtra("car_id", item.car_id);
                    intent.putExtra("is_money", item.is_money);
                    context.startActivity(intent);


                }
            });

        }

    }

    /**
     * If the permission is already granted, the number is dialed at once. Otherwise only a request
     * with code 100 is sent, and this method places no call after it.
     */
    public void checkPermission(String mobileStr) {

        String[] permissions = new String[]{Manifest.permission.CALL_PHONE};

        if (AndPermission.hasPermission(context, permissions)) {
            dialPhoneNumber(mobileStr);
        } else {
            // The cast requires the adapter's context to be a RobCarListActivity; any other
            // context throws ClassCastException here.
            AndPermission.with((RobCarListActivity) context)
                    .requestCode(100)
                    .permission(permissions)
                    .send();
        }
    }

    private void dialPhoneNumber(String phoneNumber) {
        // ACTION_CALL places the call directly instead of opening the dialer, which is why
        // CALL_PHONE is checked first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // 检测意图是否有效
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // Starting only when some activity resolves the intent avoids
            // ActivityNotFoundException on devices that cannot handle calls.
            context.startActivity(intent);
        }
    }


}
