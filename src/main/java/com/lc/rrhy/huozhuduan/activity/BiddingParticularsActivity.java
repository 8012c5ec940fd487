/*
 * Shows the bid details for one order. It reads order_good_id from the launching intent and
 * fetches the details once the layout is ready, then again on each pull-to-refresh. The reply
 * fills the route, time and length labels, and the list keeps only entries whose state is 1. One
 * shared request object and its callback feed the same adapter, so the adapter must exist before
 * any request runs.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.adapter.BiddingParticularsAdapter;
import com.lc.rrhy.huozhuduan.conn.BiddingParticularsGet;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.AbstractList;
import java.util.ArrayList;

/**
 * 竞价详情
 */
public class BiddingParticularsActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.tv_statAddress)
    private TextView tvStarAddress;

    @BoundView(R.id.tv_endAddress)
    private TextView tvEndAddress;

    @BoundView(R.id.tv_time)
    private TextView tvTime;

    @BoundView(R.id.tv_length)
    private TextView tvLength;

    @BoundView(isClick = true, value = R.id.bt_orderDetail)
    private Button bt_orderDetail;

    @BoundView(R.id.recycler)
    private XRecyclerView recycler;

    /**
     * Rebuilt on every successful reply, so it holds only the state-1 entries of the latest
     * response.
     */
    private AbstractList<AppRecyclerAdapter.Item> list;
    BiddingParticularsAdapter adapter;

    /**
     * Stays -1 when the intent carries no order_good_id, and is then sent as the string "-1".
     */
    private int order_good_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewAsy(R.layout.activity_bidding_particulars);

    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);

        setTitle("竞价详情");

        // Created before the first execute because onSuccess writes into this adapter.
        adapter = new BiddingParticularsAdapter(this);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(adapter.verticalLayoutManager(this));

        order_good_id = getIntent().getIntExtra("order_good_id", -1);

        biddingParticularsGet.order_good_id = "" + order_good_id;
        biddingParticularsGet.execute();

        // Paging is off, so only pull-to-refresh reloads; onLoadMore just clears the loading
        // indicators.
        recycler.setLoadingMoreEnabled(false);
        recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                biddingParticularsGet.order_good_id = "" + order_good_id;
                biddingParticularsGet.execute();
            }

            @Override
            public void onLoadMore() {
                recycler.loadMoreComplete();
                recycler.refreshComplete();
            }
        });
    }

    /**
     * Created with the activity and reused for the first load and for every refresh; each call
     * sets order_good_id again before executing.
     */
    public BiddingParticularsGet biddingParticularsGet = new BiddingParticularsGet(new AsyCallBack<BiddingParticularsGet.Info>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }

        @Override
        public void onSuccess(String toast, int type, BiddingParticularsGet.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            list = new ArrayList<>();
            // Assumes every element is a BiddingParticularsItem; of entries with states 1, 0 and
            // 1, only the first and third are kept.
            for (int i = 0; i < info.list.size(); i++) {
                if (((BiddingParticularsAdapter.BiddingParticularsItem) info.list.get(i)).state == 1) {
                    list.add(info.list.get(i));
                }
            }
            adapter.setList(list);
            tvStarAddress.setText(info.start_position);
            tvEndAddress.setText(info.end_position);
            tvTime.setText(info.posttime + " ");
            tvLength.setText(info.carheight);
            // Clears the indicators that a pull left running once the new data is shown.
            recycler.loadMoreComplete();
            recycler.refreshComplete();
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_orderDetail:
                // Passes on the same id that was loaded here, with ORDERLISTTODETAIL as the type.
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("order_good_id", order_good_id);
                intent.putExtra("type", OrderDetailActivity.ORDERLISTTODETAIL);
                startActivity(intent);
                break;
        }
    }
}
