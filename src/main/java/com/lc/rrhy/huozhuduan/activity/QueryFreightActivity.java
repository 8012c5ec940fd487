/*
 * Paged freight or collection-payment lookup between a start address and an end address. Tapping
 * either address opens SelectAddressActivity for a result, and once both are known, query()
 * fetches page 1. Pull-to-refresh repeats that query, and load-more asks for the next page while
 * the last response says more remain. The shared callback replaces the list for type 0 and appends
 * otherwise, and onEnd stops both loading indicators.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.adapter.FreightQueryAdapter;
import com.lc.rrhy.huozhuduan.conn.GoodsSourceQueryGet;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 运费查询(type 1) / 代收款查询(type 2)
 */
public class QueryFreightActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.tv_statAddress)
    private TextView tvStart;
    @BoundView(isClick = true, value = R.id.tv_endAddress)
    private TextView tvEnd;
    /**
     * Bound during setContentView in onCreate, before the adapter is attached to it.
     */
    @BoundView(R.id.recycler)
    private XRecyclerView recycler;

    private FreightQueryAdapter adapter;
    /**
     * Last successful response, holding the paging numbers that load-more reads.
     */
    private GoodsSourceQueryGet.Info freightInfo;
    /**
     * null until chosen; both positions must be set before any query runs.
     */
    private String start_position;//出发地
    private String end_position;//到达地

    /**********************************数据请求***************************/
    GoodsSourceQueryGet goodsSourceQueryGet = new GoodsSourceQueryGet(new AsyCallBack<GoodsSourceQueryGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, GoodsSourceQueryGet.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            freightInfo = info;
            // Type 0 replaces the list and any other type appends; load-more passes 1 to execute.
            if (type == 0) {
                adapter.setList(info.list);
            } else {
                adapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Both indicators are stopped, whichever gesture started the request.
            recycler.loadMoreComplete();
            recycler.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_freight);
        // A type extra of "2" selects the collection-payment title; anything else, including no
        // extra, gives the freight title.
        if ("2".equals(getIntent().getStringExtra("type"))) {
            setTitle("代收款查询");
        } else {
            setTitle("运费查询");
        }

        adapter = new FreightQueryAdapter(this);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(adapter.verticalLayoutManager(this));
        recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refreshing before both addresses are chosen just stops the spinners.
                if (start_position != null && end_position != null) {
                    query();
                } else {
                    recycler.loadMoreComplete();
                    recycler.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                // For example, with total 25, current_page 2 and per_page 10, 25 > 20 so page 3 is
                // requested. At page 3, 25 > 30 is false and loading stops.
                if (freightInfo != null && freightInfo.total > freightInfo.current_page * freightInfo.per_page) {
                    // Only the page changes; the last start and end positions stay on the request
                    // object.
                    goodsSourceQueryGet.page = freightInfo.current_page + 1;
                    goodsSourceQueryGet.execute(1);
                } else {
                    recycler.loadMoreComplete();
                    recycler.refreshComplete();
                }
            }
        });
    }

    /**
     * 按出发地、到达地查第一页
     */
    private void query() {
        goodsSourceQueryGet.start_position = start_position;
        goodsSourceQueryGet.end_position = end_position;
        // Reset, so a new address pair starts from the first page.
        goodsSourceQueryGet.page = 1;
        goodsSourceQueryGet.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_statAddress:
                // Request code 1 marks the start address and 2 the end, which onActivityResult
                // reads back.
                startActivityForResult(new Intent(this, SelectAddressActivity.class), 1);
                break;
            case R.id.tv_endAddress:
                startActivityForResult(new Intent(this, SelectAddressActivity.class), 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pick that returns no data changes nothing.
        if (data != null) {
            String address = data.getStringExtra("address");
            if (requestCode == 1) {
                start_position = address;
                tvStart.setText(address);
            } else if (requestCode == 2) {
                end_position = address;
                tvEnd.setText(address);
            }
            // Re-queries as soon as both addresses exist, such as when only the end address
            // changes after an earlier query.
            if (start_position != null && end_position != null) {
                query();
            }
        }
    }
}
