/*
 * Settings menu whose three rows each open another screen: feedback, legal terms and forgotten
 * payment password. The rows are bound with click handling through BoundView, so onClick receives
 * them directly. The title is set in onAsyLayoutInit, the hook paired with setContentViewAsy.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lc.rrhy.huozhuduan.R;
import com.fenrilio.helper.bound.BoundView;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.rl_idea)
    private ViewGroup rlIdea;//意见反馈

    @BoundView(isClick = true, value = R.id.rl_legal)
    private ViewGroup rlLegal;//法律条款

    @BoundView(isClick = true, value = R.id.rl_forgetPayPassword)
    private ViewGroup rlForgetPayPassword;//忘记支付密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_setting);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setTitle("设置");
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.rl_idea:
                startActivity(new Intent(this, SubmitIdeaActivity.class));
                break;
            case R.id.rl_legal:
                startActivity(new Intent(this, LegalProActivity.class));
                break;
            case R.id.rl_forgetPayPassword:
                startActivity(new Intent(this, ForgetPayPasswordActivity.class));
                break;
        }
    }
}
