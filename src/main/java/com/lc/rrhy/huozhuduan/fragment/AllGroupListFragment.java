/*
 * Shows a pull-to-refresh, paged list of chat groups fetched through ChatgrouplistAsyPost, and
 * lets the user ask to join a group through AddChargroupAsyPost. The constructor builds both
 * requests and the row button listener. onActivityCreated wires the adapter and the refresh and
 * load-more handlers, then starts the first load. index and totel track the current and last page.
 * Type 1 requests replace the list, type 2 requests append to it, and a failed append steps index
 * back. Each row button click sends the clicked group's id and number together with the stored hx
 * id.
 */
package com.lc.rrhy.huozhuduan.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroupInfo;
import com.hyphenate.exceptions.HyphenateException;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.adapter.GroupAdapter;
import com.lc.rrhy.huozhuduan.conn.AddChargroupAsyPost;
import com.lc.rrhy.huozhuduan.conn.ChatgrouplistAsyPost;
import com.lc.rrhy.huozhuduan.model.GroupDTO;
import com.lc.rrhy.huozhuduan.model.GroupItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

//全部群组列表
public class AllGroupListFragment extends AppV4Fragment {

    @BoundView(R.id.recycler)
    private XRecyclerView recycler;

    /**
     * This is the backing list shared with the adapter. Each successful page is added here, and
     * the whole list is handed back to the adapter through setList.
     */
    private ArrayList<GroupItem> arrayList = new ArrayList<>();
    private GroupAdapter groupAdapter;
    private final int pagesize = 20;
    private boolean isFirstLoading = true;
    private String cursor;
    private int index = 1;//当前页
    /**
     * totel is replaced by last_page only on a non-empty response, so an empty page keeps the
     * previous total.
     */
    private int totel = 1;//总页数
    private ChatgrouplistAsyPost chatgrouplistAsyPost;
    private AddChargroupAsyPost addChargroupAsyPost;
    private GroupAdapter.onButtonClickListener onButtonClickListener;

    @Override
    protected int layoutId() {
        return R.layout.fragment_allgrouplist;
    }

    public AllGroupListFragment() {
        super();
        chatgrouplistAsyPost = new ChatgrouplistAsyPost(new AsyCallBack<GroupDTO>() {
            @Override
            public void onSuccess(String toast, int type, GroupDTO groupDTO) throws Exception {

                // An empty groupList leaves arrayList untouched even on a refresh, so the old rows
                // stay on screen and only a toast appears.
                if (!groupDTO.groupList.isEmpty()) {//如果有数据

                    if (type == 1) {//如果是刚刚加载
                        // Clearing only for type 1 lets a refresh replace the list while type 2
                        // appends to it. For example, page 1 gives 20 rows and page 2 adds 20 more
                        // for 40.
                        arrayList.clear();
                    }

                    totel = groupDTO.last_page;

                    arrayList.addAll(groupDTO.groupList);
                    groupAdapter.setList(arrayList);
                    groupAdapter.notifyDataSetChanged();
                } else {//没有数据
                    UtilToast.show("暂无数据");
                }

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
                if (type == 2) index--;//加载更多失败, 下次仍加载这一页
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                // This stops both loading indicators, whichever gesture started the request.
                recycler.loadMoreComplete();
                recycler.refreshComplete();
            }
        });

        addChargroupAsyPost = new AddChargroupAsyPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, String result) throws Exception {
                // The server's toast is shown only when the result equals OK; any other value
                // shows a generic data error instead.
                if (result.equals("OK")) {
                    UtilToast.show(toast);
                } else {
                    UtilToast.show("数据异常");
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });

        onButtonClickListener = new GroupAdapter.onButtonClickListener() {
            @Override
            public void onButtonClick(int positon, View view) {
                // positon is used directly as an index into arrayList, the same list the adapter
                // was given, so rows and entries must stay aligned.
                GroupItem groupItem = arrayList.get(positon);
                // One request object is reused, and its fields are overwritten with the clicked
                // group's values before each execute.
                addChargroupAsyPost.group_id = groupItem.groupId;
                addChargroupAsyPost.hx_id = BaseApplication.BasePreferences.getHxid();
                addChargroupAsyPost.groupnum = groupItem.groupnum;
                addChargroupAsyPost.execute(getActivity());
            }
        };

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is created here and not in the constructor because it needs the activity,
        // which a freshly constructed fragment does not yet have.
        groupAdapter = new GroupAdapter(getActivity());
        groupAdapter.setButtonClickListner(onButtonClickListener);
        recycler.setAdapter(groupAdapter);
        recycler.setLayoutManager(groupAdapter.verticalLayoutManager(getActivity()));
        recycler.setPullRefreshEnabled(true);
        recycler.setLoadingMoreEnabled(true);

        recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh returns to page 1 and sends type 1, so the success callback clears the
                // list before adding the new rows.
                index = 1;
                chatgrouplistAsyPost.page = index + "";
                chatgrouplistAsyPost.execute(getActivity(), 1);
            }

            @Override
            public void onLoadMore() {


                // Another page loads only while the current page is below the last one. With totel
                // 3 and index 3, it shows the all-loaded toast and stops the spinners here,
                // because no request runs whose end would stop them.
                if (totel > index) {
                    index++;

                    chatgrouplistAsyPost.page = index + "";
                    chatgrouplistAsyPost.execute(getActivity(), 2);
                } else {
                    UtilToast.show("已经加载全部数据");
                    recycler.loadMoreComplete();
                    recycler.refreshComplete();
                }

            }

        });

        initData();
    }

    private void initData() {
        // status is set to 2 only here, on the shared request. Refresh and load-more reuse that
        // request and change only its page.
        chatgrouplistAsyPost.page = index + "";
        chatgrouplistAsyPost.status = "2";
        chatgrouplistAsyPost.execute(getActivity(), 1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // This runs both when the fragment is hidden and when it is shown. Each time it resets to
        // page 1 and reloads with type 1, which replaces the list.
        super.onHiddenChanged(hidden);
        index = 1;
        initData();
    }

    private void loadAndShowData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    final EMCursorResult<EMGroupInfo> result = EMClient.getInstance().groupManager().getPublicGroupsFromServer(pagesize, cursor);
                    final List<EMGroupInfo> returnGroups = result.getData();
                    getActivity().runOnUiThread(new Runnable() {

                        public void run() {
                            Log.i("AllGroupListFragment", "returnGroups.size():" + returnGroups.size());

                            if (returnGroups.size() != 0) {
                                // 获取返回的cursor
                                cursor = result.getCursor();
                                fillData(returnGroups);

                                groupAdapter.setList(arrayList);
                                groupAdapter.notifyDataSetChanged();

                            }
                            if (isFirstLoading) {
                                isFirstLoading = false;
                            } else {
                                if (returnGroups.size() < pagesize) {
                                    UtilToast.show("没有更多数据了");
                                }

                            }
                            recycler.loadMoreComplete();
                            recycler.refreshComplete();
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    getActivity().runOnUiThread(new Runnable() {

                        public void run() {
                            recycler.loadMoreComplete();
                            recycler.refreshComplete();
                            Toast.makeText(getActivity(), "load failed, please check your network or try it later", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    private void fillData(List<EMGroupInfo> returnGroups) {
        for (EMGroupInfo info : returnGroups) {

            GroupItem groupItem = new GroupItem();
            groupItem.groupId = info.getGroupId();
            groupItem.groupname = info.getGroupName();
            groupItem.btnname = "加入该群";
            arrayList.add(groupItem);
        }

    }


}
