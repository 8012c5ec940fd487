/*
 * Shows a paged list of the current user's participated orders, fetched through
 * ParticipationQueryGet and filtered by a state string picked from a row of tabs. The query object
 * keeps page, user id and state between calls, so each caller sets the fields it needs before
 * calling execute. The shared callback stores the last response and the type passed to execute
 * decides the list update: 0 replaces the list and 1 appends to it. Tab clicks, SecondEvent posts,
 * resume and hide/show changes all reset to page 1 and reload, while load-more uses the stored
 * response to pick the next page.
 */
package com.lc.rrhy.huozhuduan.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.adapter.OrderParticipaitionAdapter;
import com.lc.rrhy.huozhuduan.conn.ParticipationQueryGet;
import com.lc.rrhy.huozhuduan.model.BiddingCarList;
import com.lc.rrhy.huozhuduan.utils.SecondEvent;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 车队订单 已参与订单
 */

public class OrderParticipationFragment extends AppV4Fragment implements View.OnClickListener {
	
	/**
	 * Bound with isClick, so clicks on these four tabs reach onClick, where each sets a state from
	 * "1" to "4".
	 */
	@BoundView(value = R.id.tv_all, isClick = true)
	private TextView tvAll;
	@BoundView(value = R.id.tv_succeed, isClick = true)
	private TextView tvSucceed;
	@BoundView(value = R.id.tv_failed, isClick = true)
	private TextView tvFailed;
	@BoundView(value = R.id.tv_fail, isClick = true)
	private TextView tvFail;
	/**
	 * Row holding the tabs; checkTab and checkAllTab cast every child to TextView, so it must
	 * contain only TextViews.
	 */
	@BoundView(value = R.id.ll_list)
	private LinearLayout list;
	@BoundView(value = R.id.recycler)
	private XRecyclerView recyclerView;
	private OrderParticipaitionAdapter adapter;
	/**
	 * Last response received; onLoadMore reads its total, current_page and per_page to decide
	 * whether another page exists.
	 */
	private BiddingCarList biddingCarList;
	private List<BiddingCarList.DataBeanX.DataBean> dataBeen = new ArrayList<>();
	/**
	 * Sent with each query; "0" until a tab is clicked, and set back to "0" by any SecondEvent
	 * whose message is not "sly".
	 */
	private  String states = "0";
	
	@Override
	protected int layoutId() {
		return R.layout.fragment_order_participation;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Paired with the unregister in onDestroy so that onEventMainThread receives SecondEvent
		// posts.
		EventBus.getDefault().register(this);
		participationQueryGet.page = "1";
		participationQueryGet.goods_user_id = BaseApplication.BasePreferences.getUid();
		participationQueryGet.state = states;
		// Type 0 marks a first-page load, so the callback replaces the adapter contents instead of
		// appending.
		participationQueryGet.execute(0);
		adapter = new OrderParticipaitionAdapter(getActivity());
		recyclerView.setAdapter(adapter);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				participationQueryGet.page = "1";
				participationQueryGet.execute(0);
			}
			@Override
			public void onLoadMore() {
				// Example: total 25, current_page 2, per_page 10 gives 25 > 20, so page "3" is
				// requested with type 1 and appended; at current_page 3 the test 25 > 30 fails and
				// no request is sent.
				if (null != biddingCarList && biddingCarList.getData().getTotal() > biddingCarList.getData().getCurrent_page() * biddingCarList.getData().getPer_page()) {
					participationQueryGet.page = "" + (biddingCarList.getData().getCurrent_page() + 1);
					participationQueryGet.execute(1);
				} else {
					// No request is sent here, so both indicators are stopped directly to keep the
					// list from showing a spinner.
					recyclerView.loadMoreComplete();
					recyclerView.refreshComplete();
				}
				
			}
		});
	}
	
	/**
	 * Shared by every load: type 0 replaces the list through setDataBeenClear, any other type
	 * appends through setDataBeen, and onEnd also stops both indicators.
	 */
	public ParticipationQueryGet participationQueryGet = new ParticipationQueryGet(new AsyCallBack<BiddingCarList>() {
		@Override
		public void onSuccess(String toast, int type, BiddingCarList info) throws Exception {
			biddingCarList = info;
			if (type == 0) {
				adapter.setDataBeenClear(info.getData().getData());
			} else {
				adapter.setDataBeen(info.getData().getData());
			}
			recyclerView.loadMoreComplete();
			recyclerView.refreshComplete();
		}
		
		@Override
		public void onEnd(String toast, int type) throws Exception {
			recyclerView.loadMoreComplete();
			recyclerView.refreshComplete();
		}
	});
	
	
	@Override
	public void onClick(View v) {
		// Each tab sets its own state, highlights itself and reloads from page 1 with type 0, so
		// the list is replaced and not appended.
		switch (v.getId()) {
			case R.id.tv_all:
				states = "1";
				checkTab(R.id.tv_all);
				participationQueryGet.state = states;
				participationQueryGet.page = "1";
				participationQueryGet.execute(0);
				break;
			case R.id.tv_succeed:
				states = "2";
				checkTab(R.id.tv_succeed);
				participationQueryGet.state = states;
				participationQueryGet.page = "1";
				participationQueryGet.execute(0);
				break;
			case R.id.tv_failed:
				states = "3";
				checkTab(R.id.tv_failed);
				participationQueryGet.state = states;
				participationQueryGet.page = "1";
				participationQueryGet.execute(0);
				break;
			case R.id.tv_fail:
				states = "4";
				checkTab(R.id.tv_fail);
				participationQueryGet.state = states;
				participationQueryGet.page = "1";
				participationQueryGet.execute(0);
				break;
		}
	}
	
	@Subscribe
	public void onEventMainThread(SecondEvent event) {
		// Message "sly" acts like a click on the tab with state "2"; any other message clears all
		// highlights and reloads with state "0", which has no tab.
		if (event.getMsg().equals("sly")){
			onClick(tvSucceed);
		}else{
			checkAllTab();
			participationQueryGet.page = "1";
			states = "0";
			participationQueryGet.state = states;
			participationQueryGet.execute(0);
		}
	}
	
	/**
	 * Colours the child whose id matches and resets the rest to the default colour; an id that is
	 * not in the row leaves every tab unhighlighted.
	 */
	public void checkTab(int id) {
		int childCount = list.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childAt = list.getChildAt(i);
			if (childAt.getId() == id) {
				((TextView) childAt).setTextColor(Color.parseColor("#ff9f24"));
			} else {
				((TextView) childAt).setTextColor(Color.parseColor("#101010"));
			}
		}
	}
	
	/**
	 * Used when the state goes back to "0", since no tab stands for it.
	 */
	public void checkAllTab() {
		int childCount = list.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childAt = list.getChildAt(i);
			((TextView) childAt).setTextColor(Color.parseColor("#101010"));
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 with whatever state and user id the query object already holds.
		participationQueryGet.page = "1";
		participationQueryGet.execute(0);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs on both hide and show, because hidden is not checked.
		participationQueryGet.page = "1";
		participationQueryGet.execute(0);
	}
}
