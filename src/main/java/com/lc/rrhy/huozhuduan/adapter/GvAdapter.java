/*
 * Grid adapter for members showing each title plus its first character in a separate text view,
 * with a marker on one selected cell. Selection is a single index that changeState moves before
 * redrawing the grid, so at most one cell shows the marker. Recycled cell views keep their child
 * lookups in a holder stored as the view's tag.
 */
package com.lc.rrhy.huozhuduan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.model.Member;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class GvAdapter extends ArrayAdapter<Member> {
    private LayoutInflater layoutInflater;
    /**
     * Starts at 0, so the first cell shows the marker until changeState is called; an index
     * outside the list marks no cell.
     */
    private int selectorPosition;

    public GvAdapter(Context context, List<Member> objects) {
        super(context, 0, objects);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Member member = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            // New cells are scaled once when inflated; recycled cells take the holder from their
            // tag and skip inflation and scaling.
            convertView = layoutInflater.inflate(R.layout.item_gv, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvLastName = (TextView) convertView.findViewById(R.id.last_name);
            holder.select = (ImageView) convertView.findViewById(R.id.select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(member.title);
        // Titles longer than one character show only the first, e.g. "abc" gives "a"; an empty or
        // one-character title is shown whole.
        if(!TextUtils.isEmpty(member.title) && member.title.length()>1){
           holder.tvLastName.setText(member.title.substring(0,1));
        }else{
            holder.tvLastName.setText(member.title);
        }
        // Visibility is set in both branches because a recycled view may still carry the marker
        // from the cell it showed before.
        if (selectorPosition == position) {
            holder.select.setVisibility(View.VISIBLE);
        } else {
            holder.select.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Redraws the whole grid, since the previously selected cell must also clear its marker.
     */
    public void changeState(int pos) {
        selectorPosition = pos;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView tvTitle;
        TextView tvLastName;
        ImageView select;

    }
}
