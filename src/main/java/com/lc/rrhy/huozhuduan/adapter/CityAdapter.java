/*
 * Lists provinces from a ProvinceListGet.Info list in a RecyclerView and reports row taps to one
 * listener with the tapped position. The list is kept by reference rather than copied, so the
 * caller can change it and then notify the adapter.
 */
package com.lc.rrhy.huozhuduan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.conn.ProvinceListGet;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityHolder> {
    private List<ProvinceListGet.Info> infos;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void Click(View v, int pos);
    }

    class CityHolder extends RecyclerView.ViewHolder {
        public TextView cityName;

        public CityHolder(View itemView) {
            super(itemView);
            cityName = (TextView) itemView.findViewById(R.id.tv_city_name);
        }
    }

    public CityAdapter(List<ProvinceListGet.Info> infos) {
        this.infos = infos;
    }

    @Override
    public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, then passed through the screen-scale
        // helper before the holder looks up its TextView.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
        ScaleScreenHelperFactory.getInstance().loadView(view);
        return new CityHolder(view);
    }

    @Override
    public void onBindViewHolder(CityHolder holder, int position) {
        // The click listener is replaced on every bind and carries the position given here, so it
        // reports the row's position as of its last bind.
        holder.cityName.setText(infos.get(position).province_name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must be called before the first tap, because the listener
                // is invoked without a null check.
                onItemClickListener.Click(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }
}
