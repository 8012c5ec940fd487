/*
 * Shows a paged list of the current user's published orders through OrderQueryGet, filtered by a
 * state string picked from five tabs. The query object keeps page, user id and state between
 * calls. The shared callback stores each response for paging, and the type passed to execute picks
 * setList (type 0) or addList (any other type). Pull-to-refresh and load-more use the
 * three-argument execute, while tab clicks use the no-argument form. FirstEvent posts, resume and
 * hide/show changes reset to page 1 and reload.
 */
package com.lc.rrhy.huozhuduan.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.adapter.OrderListAdapter;
import com.lc.rrhy.huozhuduan.conn.OrderQueryGet;
import com.lc.rrhy.huozhuduan.utils.FirstEvent;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 车队订单 已发布订单
 */

public class OrderPublishFragment extends AppV4Fragment implements View.OnClickListener, OrderListAdapter.OnItemButtonClickListener {

	/**
	 * Bound with isClick, so these five tabs reach onClick, where each maps to a state from "1" to
	 * "5".
	 */
	@BoundView(value = R.id.tv_wait, isClick = true)
	private TextView tv_wait;
	@BoundView(value = R.id.tv_goPay, isClick = true)
	private TextView tvGotopay;
	@BoundView(value = R.id.tv_bidding, isClick = true)
	private TextView tvBidding;//竞标中
	@BoundView(value = R.id.tv_proceed, isClick = true)
	private TextView tvProceed;//进行中
	@BoundView(value = R.id.tv_accomplish, isClick = true)
	private TextView tvAccomplish;//已完成
	/**
	 * Tab row; checkTab and checkAllTab cast every child to TextView.
	 */
	@BoundView(value = R.id.ll_list, isClick = true)
	private LinearLayout list;
	/**
	 * "0" until a tab is clicked; every FirstEvent sets it back to "0".
	 */
	private String states = "0";
	@BoundView(R.id.recycler)
	private XRecyclerView recycler;
	private OrderListAdapter adapter;
	/**
	 * Last response; onLoadMore compares total with per_page times current_page to see whether a
	 * next page exists.
	 */
	private OrderQueryGet.Info oderInfo;


	@Override
	protected int layoutId() {
		return R.layout.fragment_order_publish;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EventBus.getDefault().register(this);

		refreshListenter=new RefreshListenter() {
			@Override
			public void refreshPublish() {

			}

			@Override
			public void refreshPay() {

			}
		};
		orderQueryGet.page = 1;
		// User id taken from preferences; it is read again in onResume and onHiddenChanged.
		orderQueryGet.good_user_id=BaseApplication.BasePreferences.getUid();
		orderQueryGet.state = states;
		orderQueryGet.execute(0);
		// The adapter receives this fragment as its OnItemButtonClickListener and also supplies
		// the vertical layout manager.
		recycler.setAdapter(adapter = new OrderListAdapter(this));
		recycler.setLayoutManager(adapter.verticalLayoutManager(getContext()));
		recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				orderQueryGet.page = 1;
				// Passes type 0, so the callback replaces the list with page 1.
				orderQueryGet.execute(getContext(), false, 0);
			}

			@Override
			public void onLoadMore() {
				// Example: total 45, per_page 20, current_page 2 gives 45 > 40, so page 3 loads
				// with type 1 and is appended; at current_page 3 the test fails and only the
				// indicators stop.
				if (null != oderInfo && oderInfo.total > oderInfo.per_page * oderInfo.current_page) {
					orderQueryGet.page = oderInfo.current_page + 1;
					orderQueryGet.execute(getContext(), false, 1);
				} else {
					recycler.loadMoreComplete();
					recycler.refreshComplete();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Shared by all loads: it stores the response for the load-more check and updates the adapter
	 * by type, and onEnd stops both indicators as well.
	 */
	public OrderQueryGet orderQueryGet = new OrderQueryGet(new AsyCallBack<OrderQueryGet.Info>() {
		@Override
		public void onSuccess(String toast, int type, OrderQueryGet.Info info) throws Exception {
			oderInfo = info;
			if (type == 0) {
				adapter.setList(info.list);
			} else {
				adapter.addList(info.list);
			}
			recycler.loadMoreComplete();
			recycler.refreshComplete();
		}

		@Override
		public void onEnd(String toast, int type) throws Exception {
			recycler.loadMoreComplete();
			recycler.refreshComplete();
		}
	});

	@Subscribe
	public void onEventMainThread(FirstEvent event) {
		checkAllTab();
		orderQueryGet.page = 1;
		states = "0";
		orderQueryGet.state = states;
		orderQueryGet.execute(0);
	}


	@Override
	public void onClick(View v) {
		// Each tab sets its state, highlights itself and reloads from page 1 through the
		// no-argument execute.
		switch (v.getId()) {
			case R.id.tv_wait:
				states = "1";
				checkTab(R.id.tv_wait);
				orderQueryGet.state = states;
				orderQueryGet.page = 1;
				orderQueryGet.execute();
				break;
			case R.id.tv_goPay:
				states = "2";
				checkTab(R.id.tv_goPay);
				orderQueryGet.state = states;
				orderQueryGet.page = 1;
				orderQueryGet.execute();
				break;
			case R.id.tv_bidding:
				states = "3";
				checkTab(R.id.tv_bidding);
				orderQueryGet.state = states;
				orderQueryGet.page = 1;
				orderQueryGet.execute();
				break;
			case R.id.tv_proceed:
				states = "4";
				checkTab(R.id.tv_proceed);
				orderQueryGet.state = states;
				orderQueryGet.page = 1;
				orderQueryGet.execute();
				break;
			case R.id.tv_accomplish:
				states = "5";
				checkTab(R.id.tv_accomplish);
				orderQueryGet.state = states;
				orderQueryGet.page = 1;
				orderQueryGet.execute();
				break;
		}
	}

	/**
	 * Colours the matching child and resets every other child to the default colour.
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
	 * 复原tab样式
	 */
	public void checkAllTab() {
		int childCount = list.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childAt = list.getChildAt(i);
			((TextView) childAt).setTextColor(Color.parseColor("#101010"));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Keeps the current state and reads the user id again before reloading page 1.
		orderQueryGet.page = 1;
		orderQueryGet.good_user_id=BaseApplication.BasePreferences.getUid();
		orderQueryGet.execute(0);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Reloads whether hidden is true or false.
		super.onHiddenChanged(hidden);
		orderQueryGet.page = 1;
		orderQueryGet.good_user_id=BaseApplication.BasePreferences.getUid();
		orderQueryGet.execute(0);
	}

	public static RefreshListenter refreshListenter;

	/**
	 * Both item-button callbacks only print a message.
	 */
	@Override
	public void onTopButtonClick(View v) {
		System.out.println("上按钮被点击");
	}

	@Override
	public void onBelowButtonClick(View v) {
		System.out.println("下按钮被点击");
	}

	/**
	 * An inner, non-static class, so each instance is tied to an enclosing fragment, even though
	 * it is stored in the static refreshListenter field.
	 */
	public abstract class RefreshListenter {
		public abstract void refreshPublish();
		public abstract void refreshPay();
	}
}
