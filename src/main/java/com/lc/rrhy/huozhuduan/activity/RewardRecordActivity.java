/*
 * Shows a paged list of reward records fetched from the server, with pull-to-refresh and
 * load-more. A single Get_Reward_Record request held in a field is reused: before each execute,
 * the caller sets user_id, usertype "1" and page on it. Its callback keeps the latest Info for
 * paging, then replaces or appends the adapter's list according to the type it gets. Both loading
 * indicators are stopped on success, on failure and when there is nothing more to load.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.adapter.RedPacketRecordAdapter;
import com.lc.rrhy.huozhuduan.conn.Get_Reward_Record;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

public class RewardRecordActivity extends BaseActivity {
    /**
     * Only the first load uses this value; refresh always asks for page "1", and load-more works
     * out the next page from the last response.
     */
    private String page = "1";
    @BoundView(R.id.xrv_recode)
    private XRecyclerView recyclerView;

    private Get_Reward_Record.Info redPackInfo;
    private RedPacketRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_record);
        setTitle("红包奖励记录");
        initData();
    }

    private void initData() {
        get_reward_record.user_id = BaseApplication.BasePreferences.getUid();
        get_reward_record.usertype = "1";
        get_reward_record.page = page;
        get_reward_record.execute();
        //recyclerview绑定adapter
        adapter = new RedPacketRecordAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                get_reward_record.user_id = BaseApplication.BasePreferences.getUid();
                get_reward_record.usertype = "1";
                get_reward_record.page = "1";
                get_reward_record.execute();
            }

            @Override
            public void onLoadMore() {
                // More pages remain while total exceeds the pages already loaded times per_page.
                // For example, with total 25 and per_page 10, page 2 gives 25 > 20, so page 3 is
                // requested; after page 3, 25 > 30 is false and loading stops. redPackInfo is null
                // until the first response arrives.
                if (redPackInfo != null && redPackInfo.total > (redPackInfo.current_page * redPackInfo.per_page)) {
                    get_reward_record.user_id = BaseApplication.BasePreferences.getUid();
                    get_reward_record.usertype = "1";
                    get_reward_record.page = redPackInfo.current_page + 1 + "";
                    // The request is sent with type 1, so onSuccess appends the page instead of
                    // replacing the list.
                    get_reward_record.execute(false, 1);
                } else {
                    // With no more pages, both indicators are stopped so the footer does not keep
                    // spinning.
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            }
        });
    }

    /**
     * This field is set before onCreate runs, so initData can fill in and execute it.
     */
    Get_Reward_Record get_reward_record = new Get_Reward_Record(new AsyCallBack<Get_Reward_Record.Info>() {

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // The list stays as it was, but the indicators are cleared so the user can pull again.
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }

        @Override
        public void onSuccess(String toast, int type, Get_Reward_Record.Info inFo) throws Exception {
            super.onSuccess(toast, type, inFo);
            // Every success overwrites this, and the load-more check reads its current_page.
            redPackInfo = inFo;
            if (type == 0) {
                adapter.setList(inFo.list);
            } else {
                adapter.addList(inFo.list);

            }
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();

        }
    });

}
