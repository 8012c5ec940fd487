/*
 * Lists groups with a title, a group number and a right-hand button whose label comes from each
 * item. Button taps go to one listener stored on the adapter. The view holder is a static class,
 * so it reaches that listener only through its adapter reference.
 */
package com.lc.rrhy.huozhuduan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.model.GroupItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class GroupAdapter extends AppRecyclerAdapter {


    /**
     * Stays null until setButtonClickListner is called, and taps made before then are ignored.
     */
    private onButtonClickListener onButtonClickListener;


    public GroupAdapter(Context cxt) {
        super(cxt);
        addItemHolder(GroupItem.class, CpVHolder.class);
    }

    public void setButtonClickListner(GroupAdapter.onButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<GroupItem> {

        @BoundView(R.id.tv_title)
        private TextView tvTitle;

        @BoundView(R.id.tv_group_number)
        private TextView tv_group;

        @BoundView(R.id.btn_right)
        private TextView btnright;

        public CpVHolder(AppRecyclerAdapter adapter, Context cxt, View root) {
            super(adapter, cxt, root);
        }

        @Override
        public int resourceId() {
            return R.layout.item_gruop;
        }

        @Override
        public void load(final int position, final GroupItem groupItem) {
            tvTitle.setText(groupItem.groupname);
            btnright.setText(groupItem.btnname);
            tv_group.setText(groupItem.groupnum);
            btnright.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The cast relies on this holder being created for a GroupAdapter, the only
                    // adapter that registers it in its constructor.
                    GroupAdapter adapter = (GroupAdapter) CpVHolder.this.adapter;
                    if (adapter.onButtonClickListener != null)
                        adapter.onButtonClickListener.onButtonClick(position, view);
                }
            });
        }
    }


    public interface onButtonClickListener {
        void onButtonClick(int position, View view);

    }
}
