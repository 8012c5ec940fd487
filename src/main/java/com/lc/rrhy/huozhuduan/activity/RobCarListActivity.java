/*
 * Shows a pull-to-refresh, load-more list of vehicle offers fetched page by page through
 * CarSourceListGet. Startup and refresh both ask for page 1. Load more asks for the next page only
 * when the last reply says more rows exist. Every finished request stops both list spinners, and
 * the last reply is kept in carInfo for load more to read.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.adapter.RobCarAdapter;
import com.lc.rrhy.huozhuduan.conn.CarSourceListGet;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 车源列表(司机发布的车源), 点抢车进入竞价抢车
 */
public class RobCarListActivity extends BaseActivity {

    @BoundView(R.id.recycler)
    private XRecyclerView recycler;

    private RobCarAdapter adapter;
    /**
     * Paging counters from the most recent successful reply. It stays null until the first reply
     * arrives, so load more does nothing before then.
     */
    private CarSourceListGet.Info carInfo;

    /**********************************数据请求***************************/
    CarSourceListGet carSourceListGet = new CarSourceListGet(new AsyCallBack<CarSourceListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, CarSourceListGet.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            carInfo = info;
            // Type 0 replaces the adapter's rows and any other type appends them; the load-more
            // path is the one that calls execute(1).
            if (type == 0) {
                adapter.setList(info.list);
            } else {
                adapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            recycler.loadMoreComplete();
            recycler.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robcar_list);
        setTitle("车源");

        adapter = new RobCarAdapter(this, this);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(adapter.verticalLayoutManager(this));
        recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                carSourceListGet.page = "1";
                carSourceListGet.execute();
            }

            @Override
            public void onLoadMore() {
                // More rows exist while total exceeds the rows already covered. With total 25 and
                // per_page 10, current_page 2 gives 25 > 20, so page "3" is requested;
                // current_page 3 gives 25 > 30, which is false.
                if (carInfo != null && carInfo.total > carInfo.current_page * carInfo.per_page) {
                    carSourceListGet.page = "" + (carInfo.current_page + 1);
                    carSourceListGet.execute(1);
                } else {
                    // No request is sent on this path, so onEnd will not run and the spinners must
                    // be stopped here.
                    recycler.loadMoreComplete();
                    recycler.refreshComplete();
                }
            }
        });

        carSourceListGet.page = "1";
        carSourceListGet.execute();
    }
}
