/*
 * Lists the current user's fund movements in a pull-to-refresh, load-more list with time, type and
 * amount columns. The single get_money_detail request serves both modes: page "1" with the default
 * type replaces the adapter's list, and execute(1) for the next page appends to it. Each
 * successful response is kept in financialInfo, whose paging fields decide whether another page
 * exists. Every outcome, success, failure or no more pages, ends both list indicators.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.adapter.FinancialDetailAdapter;
import com.lc.rrhy.huozhuduan.conn.Get_Money_Detail;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

public class MoneyDetailActivity extends BaseActivity {
    @BoundView(R.id.tv_one)
    private TextView tvOne;
    @BoundView(R.id.tv_two)
    private TextView tvTwo;
    @BoundView(R.id.tv_three)
    private TextView tvThree;
    @BoundView(R.id.xrv_recode)
    private XRecyclerView xRecyclerView;
    private FinancialDetailAdapter adapter;



    /**********************************数据请求***************************/
    Get_Money_Detail get_money_detail = new Get_Money_Detail(new AsyCallBack<Get_Money_Detail.Info>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }

        @Override
        public void onSuccess(String toast, int type, Get_Money_Detail.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // Kept so onLoadMore can compute the next page from current_page, per_page and total.
            financialInfo = info;
            // Type 0 comes from the first load and from refresh, both of which request page 1;
            // type 1 comes only from onLoadMore.
            if (type == 0) {
                adapter.setList(info.list);
            } else {
                adapter.addList(info.list);
            }
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();

        }
    });
    private Get_Money_Detail.Info financialInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        setTitle("资金明细");
        // The shared column headers are relabelled for this screen.
        tvOne.setText("时间");
        tvTwo.setText("类型");
        tvThree.setText("金额");
        showXRecyclerView();

        get_money_detail.good_user_id = BaseApplication.BasePreferences.getUid();
        get_money_detail.page = "1";
        get_money_detail.execute();

    }

    public void showXRecyclerView() {
        adapter = new FinancialDetailAdapter(this);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(27);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                get_money_detail.good_user_id = BaseApplication.BasePreferences.getUid();
                get_money_detail.page = "1";
                get_money_detail.execute();
            }

            @Override
            public void onLoadMore() {
                // Before the first response there is no paging data, so load-more just stops its
                // spinner.
                if (financialInfo != null){
                    // Another page exists only while total exceeds the items shown so far. With
                    // total 45 and per_page 20, page 2 gives 45 > 40, so page 3 is requested; page
                    // 3 gives 45 > 60, which is false, so loading stops.
                    if (financialInfo.total > financialInfo.current_page * financialInfo.per_page){
                        get_money_detail.good_user_id = BaseApplication.BasePreferences.getUid();
                        get_money_detail.page = "" + (financialInfo.current_page + 1);
                        get_money_detail.execute(1);
                    }else {
                        xRecyclerView.loadMoreComplete();
                        xRecyclerView.refreshComplete();
                    }
                }else {
                    xRecyclerView.loadMoreComplete();
                    xRecyclerView.refreshComplete();
                }

            }
        });
    }
}
