/*
 * Recycler adapter that shows freight rows: the constructor pairs FreightQueryItem with
 * FreightQueryView, whose @BoundView fields point into the item_freight_query layout. load then
 * copies the item's public fields into those views.
 */
package com.lc.rrhy.huozhuduan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.view.AlwaysMarqueeTextView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

import java.io.Serializable;

public class FreightQueryAdapter extends AppRecyclerAdapter {
    public FreightQueryAdapter(Object object) {
        super(object);
        // Registers FreightQueryView as the holder used for FreightQueryItem entries.
        addItemHolder(FreightQueryItem.class, FreightQueryView.class);
    }

    public static class FreightQueryView extends AppRecyclerAdapter.ViewHolder<FreightQueryItem> {

        @BoundView(R.id.tv_username)
        private TextView tvUserName;
        @BoundView(R.id.tv_money)
        private TextView tvMoney;
        @BoundView(R.id.tv_time)
        private TextView tvTime;
        @BoundView(R.id.tv_endAddress)
        private AlwaysMarqueeTextView tvEndAddress;
        @BoundView(R.id.tv_starAddress)
        private AlwaysMarqueeTextView tvStarAddress;
        @BoundView(R.id.tv_goodsType)
        private TextView tvGoodsType;
        @BoundView(R.id.tv_carLong)
        private TextView tvCarLong;
        @BoundView(R.id.tv_chengjiaojilu)
        private TextView tvChengjiao;


        public FreightQueryView(AppRecyclerAdapter adapter, Context context, View root) {
            super(adapter, context, root);
        }


        @Override
        public int resourceId() {
            // The @BoundView ids above refer to views in this layout.
            return R.layout.item_freight_query;
        }

        /**
         * Appending "" turns a null field into the text "null", but car_height goes to setText
         * unchanged. The goods-type view shows username, while the username view is cleared. For
         * example, completion_price "1500" shows as "￥ 1500" and order_count 3 shows as "诚信记录3笔".
         */
        @Override
        public void load(int position, FreightQueryItem item) {
            tvStarAddress.setText(item.start_position + "");
            tvEndAddress.setText(item.end_position + "");
            tvGoodsType.setText(item.username + "");
            tvTime.setText(item.posttime + "");
            tvUserName.setText("");
            tvMoney.setText("￥ " + item.completion_price+"");
            tvCarLong.setText(item.car_height);
            tvChengjiao.setText("诚信记录" + item.order_count + "笔");
        }
    }

    /**
     * Data read by FreightQueryView.load. The car_id, money, title and car_user_id fields are
     * never shown there.
     */
    public static class FreightQueryItem extends AppRecyclerAdapter.Item implements Serializable {
        public int car_id;
        public String username;
        public String money;
        public String car_height;
        public String posttime;
        public String title;
        public int car_user_id;
        public String start_position;
        public String end_position;
        public String completion_price;
        public int order_count;


    }


}
