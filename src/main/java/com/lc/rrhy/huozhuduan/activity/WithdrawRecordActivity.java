/*
 * Shows the current user's withdrawal history as a three-column list of time, amount and status,
 * fetched in one request with no paging. Startup and pull-to-refresh both send the stored user id
 * to ApplyForCashListGet. Each success refills the list field in place and notifies the adapter,
 * which holds that same list object. Each finished request stops the refresh spinner.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.adapter.WithdrawRecordAdapter;
import com.lc.rrhy.huozhuduan.conn.ApplyForCashListGet;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 */
public class WithdrawRecordActivity extends BaseActivity {
    @BoundView(R.id.tv_one)
    private TextView tvOne;
    @BoundView(R.id.tv_two)
    private TextView tvTwo;
    @BoundView(R.id.tv_three)
    private TextView tvThree;
    @BoundView(R.id.xrv_recode)
    private XRecyclerView xRecyclerView;
    private WithdrawRecordAdapter adapter;
    /**
     * The adapter is given this exact list object, so new rows must go into it rather than into a
     * reassigned list.
     */
    private List<ApplyForCashListGet.Data> list = new ArrayList<>();

    /**********************************数据请求***************************/
    ApplyForCashListGet applyForCashListGet = new ApplyForCashListGet(new AsyCallBack<List<ApplyForCashListGet.Data>>() {
        @Override
        public void onSuccess(String toast, int type, List<ApplyForCashListGet.Data> data) throws Exception {
            super.onSuccess(toast, type, data);
            // Clearing first means a refresh shows only the latest reply, not the old rows plus
            // the new ones.
            list.clear();
            list.addAll(data);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            xRecyclerView.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        setTitle("提现记录");
        tvOne.setText("时间");
        tvTwo.setText("金额");
        tvThree.setText("状态");
        showXRecyclerView();

        applyForCashListGet.good_user_id = BaseApplication.BasePreferences.getUid();
        applyForCashListGet.execute();
    }

    public void showXRecyclerView() {
        adapter = new WithdrawRecordAdapter(list, this);
        //点击提现记录 无需跳转
        adapter.setOnItemClickListener(new WithdrawRecordAdapter.OnItemClickListener() {
            @Override
            public void Click(View v, int pos) {
            }
        });
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setPullRefreshEnabled(true);
        // Load more is off because the request has no page field. onLoadMore only stops the
        // spinner in case it is called.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The user id is read again on each refresh, so a change of stored user is picked
                // up.
                applyForCashListGet.good_user_id = BaseApplication.BasePreferences.getUid();
                applyForCashListGet.execute();
            }

            @Override
            public void onLoadMore() {
                xRecyclerView.loadMoreComplete();
            }
        });
    }
}
