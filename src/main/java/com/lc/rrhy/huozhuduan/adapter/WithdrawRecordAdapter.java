/*
 * Shows withdrawal records, each with a time, an amount and a status label colored by type. The
 * list given to the constructor is held directly, so the caller's later changes appear after a
 * notify call. Row taps are forwarded to the listener set through setOnItemClickListener.
 */
package com.lc.rrhy.huozhuduan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.conn.ApplyForCashListGet;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class WithdrawRecordAdapter extends RecyclerView.Adapter<WithdrawRecordAdapter.WRHolder> {
    private Context context;
    private List<ApplyForCashListGet.Data> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback for row taps. It receives the tapped row view and the position captured at bind
     * time.
     */
    public interface OnItemClickListener {
        void Click(View v, int pos);

    }

    public WithdrawRecordAdapter(List<ApplyForCashListGet.Data> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public WRHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated from the stored context without a parent, then passed to the scale helper.
        View view = LayoutInflater.from(context).inflate(R.layout.item_withdraw_record, null);
        ScaleScreenHelperFactory.getInstance().loadView(view);
        return new WRHolder(view);
    }

    @Override
    public void onBindViewHolder(WRHolder holder, final int position) {
        holder.itemTime.setText(list.get(position).createtime);
        holder.itemMoney.setText(list.get(position).money);
        //待处理 0 已转款 1
        int type = list.get(position).type;
        // Type 0 shows the pending label and type 1 the completed one, each in its own color. Any
        // other type leaves the label as the recycled holder last set it.
        if (type == 0) {
            holder.itemState.setText("待处理");
            holder.itemState.setTextColor(Color.parseColor("#ff7a51"));

        } else if (type == 1) {
            holder.itemState.setText("已完成");
            holder.itemState.setTextColor(Color.parseColor("#ff9f24"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be set before any row
                // can be tapped.
                onItemClickListener.Click(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the held list on every call, so that list must not be null.
        return list.size();
    }

    public class WRHolder extends RecyclerView.ViewHolder {
        private TextView itemTime;//提现时间
        private TextView itemMoney;//提现金额
        private TextView itemState;//提现状态

        public WRHolder(View itemView) {
            super(itemView);
            itemTime = (TextView) itemView.findViewById(R.id.item_time);
            itemMoney = (TextView) itemView.findViewById(R.id.item_money);
            itemState = (TextView) itemView.findViewById(R.id.item_state);
        }
    }
}
