/*
 * Grid adapter that works like GvAdapter but without selection: each cell shows a member's title
 * and its first character, using the item_gv_new layout. Cells are inflated and scaled once, then
 * reused through a holder kept in the view's tag.
 */
package com.lc.rrhy.huozhuduan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.model.Member;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class GvAllAdapter extends ArrayAdapter<Member> {
    private LayoutInflater layoutInflater;

    public GvAllAdapter(Context context, List<Member> objects) {
        super(context, 0, objects);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Member member = getItem(position);
        ViewHolder holder = null;
        // Only a fresh cell is inflated and scaled; a recycled one reuses the holder saved in its
        // tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_gv_new, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvLastName = (TextView) convertView.findViewById(R.id.last_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(member.title);
        // Same initial rule as GvAdapter: "abc" shows "a", while an empty or single-character
        // title is copied unchanged.
        if(!TextUtils.isEmpty(member.title) && member.title.length()>1){
            holder.tvLastName.setText(member.title.substring(0,1));
        }else{
            holder.tvLastName.setText(member.title);
        }

        return convertView;
    }


    /**
     * Caches both lookups so reused cells need no further findViewById calls.
     */
    private class ViewHolder {
        TextView tvTitle;
        TextView tvLastName;

    }
}
