/*
 * List adapter for dropdown choices in which each row is a single TextView showing one string from
 * the current list. refreshData swaps in the caller's list and redraws. The row layout defaults to
 * the platform's simple_list_item_1 and can be replaced, but getView casts the row root to
 * TextView, so the replacement must be a bare TextView.
 */
package com.lc.rrhy.huozhuduan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择列表的适配器
 */
public abstract class AbstractSpinnerAdapter extends BaseAdapter {

    /**
     * 选中某项的回调
     */
    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    private Context mContext;
    private List<String> mObjects = new ArrayList<>();
    private int mLayout = android.R.layout.simple_list_item_1;

    public AbstractSpinnerAdapter(Context context) {
        mContext = context;
    }

    /**
     * 条目布局, 是一个 TextView
     */
    public void setLaylout(int layout) {
        mLayout = layout;
    }

    /**
     * 换数据 (selIndex 为选中项, 列表不标出它)
     */
    public void refreshData(List<String> objects, int selIndex) {
        // The caller's list object is kept, not copied, so later changes to it appear after the
        // next notify.
        mObjects = objects;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int pos) {
        return mObjects.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; only their text is reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
        }
        ((TextView) convertView).setText(mObjects.get(pos));
        return convertView;
    }
}
