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
    private int selectorPosition;

    public GvAdapter(Context context, List<Member> objects) {
        super(context, 0, objects);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Member mymsg = getItem(position);
        ViewHolder v = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_gv, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            v = new ViewHolder();
            v.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            v.ivTop = (TextView) convertView.findViewById(R.id.last_name);
            v.select = (ImageView) convertView.findViewById(R.id.select);
            convertView.setTag(v);
        } else {
            v = (ViewHolder) convertView.getTag();
        }
        v.tvTitle.setText(mymsg.title);
        if(!TextUtils.isEmpty(mymsg.title) && mymsg.title.length()>1){
           v.ivTop.setText(mymsg.title.substring(0,1));
        }else{
            v.ivTop.setText(mymsg.title);
        }
        if (selectorPosition == position) {
            v.select.setVisibility(View.VISIBLE);
        } else {
            v.select.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public void changeState(int pos) {
        selectorPosition = pos;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView tvTitle;
        TextView ivTop;
        ImageView select;

    }
}
