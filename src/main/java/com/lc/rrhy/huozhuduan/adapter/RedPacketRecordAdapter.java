/*
 * Lists red packet records through the helper's AppRecyclerAdapter, which pairs each item class
 * with the view holder that draws it. Each record shows the phone, amount, issue time and
 * nickname.
 */
package com.lc.rrhy.huozhuduan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.rrhy.huozhuduan.R;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

import java.io.Serializable;

public class RedPacketRecordAdapter extends AppRecyclerAdapter {
    public RedPacketRecordAdapter(Object obj) {
        super(obj);
        // Registers the pairing, so RedPacketRecordItem items are drawn with RedPacketRecordView.
        addItemHolder(RedPacketRecordItem.class, RedPacketRecordView.class);
    }

    public static class RedPacketRecordItem extends Item implements Serializable {
        public int id;
        public String create_time;//红包下发时间
        public String phone;//手机号
        public int money;//红包钱数
        public String nick_name;

    }

    public static class RedPacketRecordView extends ViewHolder<RedPacketRecordItem> {

        /**
         * Each BoundView annotation ties a field to a view id inside item_redpack_record.
         */
        @BoundView(R.id.time)
        private TextView tv_time;
        @BoundView(R.id.phone)
        private TextView tv_phone;
        @BoundView(R.id.tv_money)
        private TextView tv_money;
        @BoundView(R.id.nick_name)
        private TextView tv_nickName;

        public RedPacketRecordView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_redpack_record;
        }

        @Override
        public void load(int position, RedPacketRecordItem item) {
            tv_phone.setText(item.phone + "");
            // The int amount gets a yuan sign and a space in front, so money 20 shows "￥ 20".
            tv_money.setText("￥ " + item.money);
            tv_time.setText(item.create_time);
            tv_nickName.setText(item.nick_name);
        }

    }
}
