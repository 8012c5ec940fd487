/*
 * Shows the current user's groups in a pull-to-refresh list and opens a group chat from a row's
 * button. Rows come from a paged server request. Its callback replaces the list on a type-1 call
 * and appends on a type-2 call, and the page counter and the server's last page decide whether
 * another page is requested. A handler can instead rebuild the rows from the chat SDK's locally
 * known groups. The callback, the handler and the click listener all share arrayList, so a clicked
 * row's position indexes straight into it.
 */
package com.lc.rrhy.huozhuduan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.activity.ChatActivity;
import com.lc.rrhy.huozhuduan.adapter.GroupAdapter;
import com.lc.rrhy.huozhuduan.conn.MygrouplistAsyPost;
import com.lc.rrhy.huozhuduan.model.GroupDTO;
import com.lc.rrhy.huozhuduan.model.GroupItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有群组
 */
public class MyGroupListFragment extends AppV4Fragment {

    @BoundView(R.id.recycler)
    private XRecyclerView recycler;
    // 群组集合
    private ArrayList<GroupItem> arrayList = new ArrayList<>();
    private GroupAdapter groupAdapter;
    /**
     * Page last requested, counted from 1, and reset to 1 before every first-page request.
     */
    private int index = 1;
    /**
     * Last page number reported by the server. For example, with index 3 and totel 3, load more
     * shows the all-loaded toast instead of requesting page 4.
     */
    private int totel = 1;

    /**
     * Message 0 rebuilds rows from locally known groups and message 1 shows a failure toast. Both
     * stop the refresh and load-more indicators so neither spinner stays visible.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 刷新
                case 0:
                    refresh();
                    recycler.loadMoreComplete();
                    recycler.refreshComplete();
                    break;
                // 错误信息
                case 1:
                    Toast.makeText(getActivity(), R.string.Failed_to_get_group_chat_information, Toast.LENGTH_LONG).show();
                    recycler.loadMoreComplete();
                    recycler.refreshComplete();
                    break;
            }
        }
    };
    /**
     * The second execute argument comes back as type, telling the callback whether to replace (1)
     * or append (2) rows.
     */
    private MygrouplistAsyPost mygrouplistAsyPost=new MygrouplistAsyPost(new AsyCallBack<GroupDTO>() {

        @Override
        public void onSuccess(String toast, int type, GroupDTO groupDTO) throws Exception {
            // Clearing only on a first-page load keeps earlier pages when a later page is
            // appended.
            if(1 == type){
                arrayList.clear();
            }

            totel = groupDTO.last_page;
            arrayList.addAll(groupDTO.groupList);
            // The adapter gets the same shared list and redraws every row, so click positions
            // match arrayList.
            groupAdapter.setList(arrayList);
            groupAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both indicators are stopped when the request ends, so the list can accept the next
            // pull.
            recycler.loadMoreComplete();
            recycler.refreshComplete();
        }
    });

    @Override
    protected int layoutId() {
        return R.layout.fragment_allgrouplist;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v("sly", "sly-------");
        groupAdapter = new GroupAdapter(getActivity());
        groupAdapter.setButtonClickListner(onButtonClickListener);
        recycler.setAdapter(groupAdapter);
        recycler.setLayoutManager(groupAdapter.verticalLayoutManager(getActivity()));
        recycler.setPullRefreshEnabled(true);
        // With loading more disabled in the view, pull-to-refresh is the list's own trigger for
        // requests.
        recycler.setLoadingMoreEnabled(false);
        recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh keeps hx_id as onResume or onHiddenChanged last set it.
                index = 1;
                mygrouplistAsyPost.page = index + "";
                mygrouplistAsyPost.execute(getActivity(),1);
            }

            @Override
            public void onLoadMore() {
                    // The page advances only while below the last page, so no request asks past
                    // it.
                    if(totel>index){
                        index =index+1;
                        mygrouplistAsyPost.page = index + "";
                        mygrouplistAsyPost.execute(getActivity(),2);
                    }else{
                        UtilToast.show("已经加载全部数据");
                        recycler.loadMoreComplete();
                        recycler.refreshComplete();
                    }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hiding and showing, so page 1 is requested either way.
        index = 1;
        mygrouplistAsyPost.page = index + "";
        // hx_id is read from stored preferences before each reload.
        mygrouplistAsyPost.hx_id = BaseApplication.BasePreferences.getHxid();
        mygrouplistAsyPost.execute(getActivity(),1);
    }

    @Override
    public void onResume() {
        super.onResume();
        index = 1;
        mygrouplistAsyPost.page = index + "";
        mygrouplistAsyPost.hx_id = BaseApplication.BasePreferences.getHxid();
        mygrouplistAsyPost.execute(getActivity(),1);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 组装假数据
        GroupItem groupItem = new GroupItem();
        // These fixed sample rows carry only a name and a button label.
        groupItem.groupname = "我的一群";
        groupItem.btnname = "进入聊天";
        GroupItem groupItem2 = new GroupItem();
        groupItem2.groupname = "我的二群";
        groupItem2.btnname = "进入聊天";
        GroupItem groupItem3 = new GroupItem();
        groupItem3.groupname = "我的三群";
        groupItem3.btnname = "进入聊天";
        arrayList.add(groupItem);
        arrayList.add(groupItem2);
        arrayList.add(groupItem3);
        groupAdapter.setList(arrayList);
    }

    /**
     * 刷新
     */
    private void refresh(){
        // Clearing first makes the local group list replace the server rows rather than extend
        // them.
        arrayList.clear();
        List<EMGroup> list = EMClient.getInstance().groupManager().getAllGroups();
        for(EMGroup emGroup : list){
            GroupItem groupItem = new GroupItem();
            groupItem.groupname=emGroup.getGroupName();
            // Rows built here set groupId but not groupnum, which the click listener sends as the
            // chat's userId.
            groupItem.groupId = emGroup.getGroupId();
            groupItem.btnname = "进入聊天";
            arrayList.add(groupItem);
        }
        groupAdapter.setList(arrayList);
        groupAdapter.notifyDataSetChanged();
    }

    private GroupAdapter.onButtonClickListener onButtonClickListener = new GroupAdapter.onButtonClickListener(){
        @Override
        public void onButtonClick(int positon, View view) {
           // positon indexes arrayList, which matches the adapter because both hold the same list.
           GroupItem groupItem = arrayList.get(positon);
            String groupid = groupItem.groupnum;
            String groupname = groupItem.groupname;
            Log.i("MyGroupListFragment","groupid:groupname-->"+groupid+":"+groupname);
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("name", groupname);
            // 2 表示群聊
            intent.putExtra("chatType", 2);
            // groupnum is sent as userId, while groupId travels separately as gid.
            intent.putExtra("userId", groupid);
            intent.putExtra("gid",groupItem.groupId);
            startActivity(intent);
        }
    } ;

}
