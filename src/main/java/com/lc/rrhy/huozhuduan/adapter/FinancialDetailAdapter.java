/*
 * Renders account transaction records in a recycler list. Each row splits the record's creation
 * time into a date part and a time part. It maps the numeric orderstate to a transaction-type
 * label and shows the money string as given.
 */
package com.lc.rrhy.huozhuduan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.rrhy.huozhuduan.R;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class FinancialDetailAdapter extends AppRecyclerAdapter {
    public FinancialDetailAdapter(Object object) {
        super(object);
        addItemHolder(FinancialDetailItem.class, FinancialDetailView.class);
    }

    public static class FinancialDetailView extends ViewHolder<FinancialDetailItem> {
        @BoundView(R.id.tv_year)
        private TextView tv_year;
        @BoundView(R.id.tv_time)
        private TextView tv_time;
        @BoundView(R.id.tv_type)
        private TextView tv_type;//到账类型
        @BoundView(R.id.tv_money)
        private TextView tv_money;//金额
        public FinancialDetailView(AppRecyclerAdapter adapter, Context cxt, View root) {
            super(adapter, cxt, root);
        }

        @Override
        public int resourceId() {
            return R.layout.item_financial_detail;
        }

        @Override
        public void load(int position, FinancialDetailItem item) {
            // createtime must contain at least one space, since both split[0] and split[1] are
            // read. A value "D T" gives "D" and "T", and anything after a second space is not
            // shown.
            String[] split = item.createtime.split(" ");
            for (String s : split) {
                System.out.println(s);
            }
            tv_year.setText(split[0].toString());
            tv_time.setText(split[1].toString());
            tv_type.setText(typeToString(item.orderstate));
            tv_money.setText(item.money);
        }

        /**
         * Types 1 and 3 share the order-payment label, and 2 and 4 share the refund label. Type 5
         * is a friend referral and 6 a withdrawal. Any other value falls through to an empty
         * string, leaving the type column blank.
         */
        public String typeToString(int type){
            String s = "";
            switch (type){
                case 1:
                    s = "订单支出";
                    break;
                case 2:
                    s = "订单退款";
                    break;
                case 3:
                    s = "订单支出";
                    break;
                case 4:
                    s = "订单退款";
                    break;
                case 5:
                    s = "推介好友";
                    break;
                case 6:
                    s = "提现";
                    break;
            }
            return s;
        }
    }

    /**
     * One transaction record; the view holder reads only createtime, orderstate and money.
     */
    public static class FinancialDetailItem extends AppRecyclerAdapter.Item {
        public int id;
        public int user_id;
        public String money;
        public String createtime;
        public int orderstate;
        public int good_id;
        public int car_id;
        public int state;
    }
}
