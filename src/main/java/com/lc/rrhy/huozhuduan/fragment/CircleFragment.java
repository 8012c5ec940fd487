/*
 * Group-chat page with two tabs that swap child pages inside R.id.circle_content through a
 * NavigationManager. When the activity is created, it sets the title and creates the manager. It
 * then installs a callback that recolors the tabs and registers the two page classes in tab order.
 * Last, it shows the first tab by routing a synthetic click through onClick. Both tab containers
 * are bound with isClick, so real taps reach the same onClick, which maps each container id to its
 * page class.
 */
package com.lc.rrhy.huozhuduan.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.rrhy.huozhuduan.R;
import com.fenrilio.helper.activity.AppV4Activity;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.fragment.navigation.NavigationManager;
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory;
import com.fenrilio.helper.fragment.navigation.OnNavigationChangeCallBack;

/**
 * 群聊(我的群 / 全部群)
 */
public class CircleFragment extends AppV4Fragment implements View.OnClickListener {

    @BoundView(value = R.id.tv_title)
    private TextView tvTitle;
    @BoundView(value = R.id.tv_myGroup)
    private TextView tvMyGroup;
    @BoundView(value = R.id.tv_allGroup)
    private TextView tvAllGroup;
    @BoundView(value = R.id.ll_myGroup, isClick = true)
    private ViewGroup myGroup;
    @BoundView(value = R.id.ll_allGroup, isClick = true)
    private ViewGroup allGroup;

    private NavigationManager navigationManager;

    @Override
    protected int layoutId() {
        return R.layout.fragment_circle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvTitle.setText("群聊");
        // The host activity must be an AppV4Activity or this cast throws.
        navigationManager = NavigationManagerFactory.createV4((AppV4Activity) getActivity(), R.id.circle_content);
        // Set before the first show, so the initial tab is colored on its very first display too.
        navigationManager.setOnNavigationChangeCallBack(new OnNavigationChangeCallBack() {

            private int texton = Color.parseColor("#ffffff");
            private int textoff = Color.parseColor("#101010");

            @Override
            public void onNavigationChange(Object data, int position) {
                // Both tabs are reset to the off colors first, then only the tab matching position
                // is highlighted.
                checkTab(tvMyGroup, myGroup, textoff, R.color.title_text_color_white);
                checkTab(tvAllGroup, allGroup, textoff, R.color.title_text_color_white);

                // Positions follow the addFragment order below: 0 is MyGroupListFragment, 1 is
                // AllGroupListFragment.
                switch (position) {
                    case 0:
                        checkTab(tvMyGroup, myGroup, texton, R.color.backcolor);
                        break;
                    case 1:
                        checkTab(tvAllGroup, allGroup, texton, R.color.backcolor);
                        break;
                    default:
                        break;
                }
            }
            private void checkTab(TextView tv, ViewGroup v, int textColor, int colorBg) {
                tv.setTextColor(textColor);
                v.setBackgroundResource(colorBg);
            }
        });

        // Must precede the first show, since show throws for a class that was not registered.
        navigationManager.addFragment(MyGroupListFragment.class, AllGroupListFragment.class);
        // Reuses the click path: myGroup's id is R.id.ll_myGroup, so the first tab's page is shown
        // and colored.
        onClick(myGroup);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_myGroup:
                navigationManager.show(MyGroupListFragment.class);
                break;
            case R.id.ll_allGroup:
                navigationManager.show(AllGroupListFragment.class);
                break;
        }
    }
}
