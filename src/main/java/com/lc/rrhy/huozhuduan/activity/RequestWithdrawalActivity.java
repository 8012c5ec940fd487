/*
 * Lets the user choose a payout method for a withdrawal from a drop-down popup anchored under a
 * selection row, and shows the chosen label in that row. The popup and its adapter are built once
 * in onAsyLayoutInit, after the layout set through setContentViewAsy is ready, and every later
 * click reuses them. Opening the popup turns the arrow icon from 0 to -180 degrees, and the
 * popup's dismiss listener turns it back, so the arrow stays in step with the popup.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.adapter.AbstractSpinnerAdapter;
import com.lc.rrhy.huozhuduan.adapter.CustomSpinnerAdapter;
import com.lc.rrhy.huozhuduan.view.SpinnerPopWindow;
import com.fenrilio.helper.bound.BoundView;

import java.util.ArrayList;
import java.util.List;

public class RequestWithdrawalActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(value = R.id.rl_select_payType, isClick = true)
    private RelativeLayout rlPayType;
    @BoundView(value = R.id.tv_payType, isClick = true)
    private TextView tvPayType;
    @BoundView(value = R.id.iv_payType, isClick = true)
    private ImageView ivPayType;
    private SpinnerPopWindow mSpinerPopWindow;
    private CustomSpinnerAdapter mAdapter;
    private RotateAnimation rotateAnimation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_apply_withdraw_deposit);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        initSpinerView();
    }

    @Override
    public void onClick(View v) {
        // The row, its label and its icon all run the same action, so a tap anywhere on the row
        // opens the list.
        switch (v.getId()) {
            case R.id.rl_select_payType:
            case R.id.tv_payType:
            case R.id.iv_payType:
                showSpinWindow();
                break;
        }
    }

    private void showSpinWindow() {
        // The width is read at click time, when the row has been measured, so the popup matches
        // the row's width.
        mSpinerPopWindow.setWidth(rlPayType.getWidth());
        mSpinerPopWindow.showAsDropDown(rlPayType);
        startAnimation(0,-180);
    }

    private void initSpinerView() {
        List<String> mDate = new ArrayList<>();
        mDate.add("银行卡");
        mDate.add("支付宝");

        mAdapter = new CustomSpinnerAdapter(this);
        mAdapter.refreshData(mDate, 0);
        mSpinerPopWindow = new SpinnerPopWindow(this);
        mSpinerPopWindow.setAdatper(mAdapter);
        mSpinerPopWindow.setItemListener(new AbstractSpinnerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes the same list given to the adapter, so pos 1 writes the second
                // label.
                tvPayType.setText(mDate.get(pos));
            }
        });
        // This runs whenever the popup closes, whether an item was picked or the user tapped
        // outside.
        mSpinerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startAnimation(-180,0);
            }
        });
    }
    private void startAnimation(int start,int end){
        rotateAnimation = new RotateAnimation(start, end,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        // Without fill-after, the icon would jump back to 0 degrees once the 200 ms rotation ends;
        // the pivot is the icon's centre.
        rotateAnimation.setFillAfter(true);
        ivPayType.startAnimation(rotateAnimation);
    }
}
