/*
 * Shows a two-tab order screen whose tabs swap a publish child fragment and a participation child
 * fragment in one container. Once the activity exists, it builds a navigation manager, adds a
 * callback that repaints the tabs, adds both children and opens the first tab. Each tab click
 * shows its child and posts an event on the default EventBus. A static listener lets the broadcast
 * receiver switch to the participation tab, and is cleared on destroy.
 */
package com.lc.rrhy.huozhuduan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.utils.FirstEvent;
import com.lc.rrhy.huozhuduan.utils.SecondEvent;
import com.fenrilio.helper.activity.AppV4Activity;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.fragment.navigation.NavigationManager;
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory;
import com.fenrilio.helper.fragment.navigation.OnNavigationChangeCallBack;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单(货主)管理
 */

public class OrderFragment extends AppV4Fragment implements View.OnClickListener {
	
	@BoundView(value = R.id.tv_title)
	private TextView tvTitle;
	@BoundView(value = R.id.vPublish)
	private View vPublish;
	@BoundView(value = R.id.vParticipation)
	private View vParticipation;
	@BoundView(value = R.id.tv_participation)
	private TextView tvParticipation;
	@BoundView(value = R.id.tv_publish)
	private TextView tvPublish;
	@BoundView(value = R.id.ll_publish, isClick = true)
	private ViewGroup publish;
	@BoundView(value = R.id.ll_participation, isClick = true)
	private ViewGroup participation;
	
	public static int TYPES = 0;
	/**
	 * Static, so it is replaced each time onActivityCreated runs and is shared by every instance.
	 */
	public static NavigationManager navigationManager;
	
	@Override
	protected int layoutId() {
		return R.layout.fragment_order;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		tvTitle.setText("我的订单");
		navigationManager = NavigationManagerFactory.createV4((AppV4Activity) getActivity(), R.id.order_content);
		navigationManager.setOnNavigationChangeCallBack(new OnNavigationChangeCallBack() {

			
			private int texton = Color.parseColor("#ffffff");
			private int textoff = Color.parseColor("#101010");
			
			@Override
			public void onNavigationChange(Object data, int position) {
				// Both tabs are first reset to the off colors so that only the tab at position
				// ends up highlighted; positions follow the addFragment order, 0 for publish and 1
				// for participation, and any other position leaves both off.
				checkTab(tvPublish, publish, textoff, R.color.title_text_color_white);
				checkTab(tvParticipation, participation, textoff, R.color.title_text_color_white);
				
				switch (position) {
					case 0:
						checkTab(tvPublish, publish, texton, R.color.backcolor);
						break;
					case 1:
						checkTab(tvParticipation, participation, texton, R.color.backcolor);
						break;
					default:
						break;
				}
			}
			private void checkTab(TextView tv, ViewGroup v, int textColor, int colorBg) {
				tv.setTextColor(textColor);
				// colorBg is a resource id for setBackgroundResource, while textColor is an
				// already parsed color int.
				v.setBackgroundResource(colorBg);
			}
		});
		
		navigationManager.addFragment(OrderPublishFragment.class, OrderParticipationFragment.class);
		// This must run after addFragment, since it shows the publish fragment and posts
		// FirstEvent to select the first tab.
		onClick(publish);
		refreshListenter=new RefreshListenter() {
			@Override
			public void refreshPublish() {
				onClick(publish);
			}

			@Override
			public void refreshRob() {
				onClick(participation);
			}
		};
	}
	
	@Override
	public void onClick(View v) {
		// Views other than the two tab groups fall through and do nothing.
		switch (v.getId()) {
			case R.id.ll_publish:
				navigationManager.show(OrderPublishFragment.class);
				EventBus.getDefault().post(new FirstEvent("FirstEvent btn clicked"));
				break;
			case R.id.ll_participation:
				navigationManager.show(OrderParticipationFragment.class);
				EventBus.getDefault().post(new SecondEvent("FirstEvent btn clicked"));
				break;
		}
	}
	public static class InsideService extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The listener is null when no fragment has set it up or after onDestroy; then only
			// the event is posted.
			if (refreshListenter != null) refreshListenter.refreshRob();
			EventBus.getDefault().post(new SecondEvent("sly"));
		}
	}

	public static RefreshListenter refreshListenter;

	/**
	 * Non-static inner class, so each instance is tied to the OrderFragment that made it.
	 */
	public abstract class RefreshListenter{
		public abstract void refreshPublish();
		public abstract void refreshRob();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping the listener keeps the receiver from switching tabs on a destroyed fragment.
		refreshListenter = null;
	}
}
