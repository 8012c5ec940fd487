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
        Member mymsg = getItem(position);
        ViewHolder v = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_gv_new, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            v = new ViewHolder();
            v.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            v.ivTop = (TextView) convertView.findViewById(R.id.last_name);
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

        return convertView;
    }


    private class ViewHolder {
        TextView tvTitle;
        TextView ivTop;

    }
}
