/*
 * Group chat screen. It hosts an EaseChatFragment in fl_chat, passing this activity's extras as
 * the fragment's arguments, and shows the name extra as the title. Its right-hand report text
 * opens TipOffActivity with the group's userId and gid.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.easeui.ui.EaseChatFragment;
import com.lc.rrhy.huozhuduan.R;
import com.fenrilio.helper.bound.BoundView;

/**
 * 群聊天
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound, with clicks routed to onClick, when setContentView runs on the next line of onCreate.
     */
    @BoundView(isClick = true, value = R.id.tv_rightText)
    private TextView tvRightText;//举报

    private EaseChatFragment chatFragment;
    private String userId;//环信群号
    private String gid;//群id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setTitle(getIntent().getStringExtra("name"));
        // setRightText also makes the title-bar text visible.
        setRightText("举报");
        userId = getIntent().getStringExtra("userId");
        gid = getIntent().getStringExtra("gid");
        //聊天界面 参数 chatType userId
        chatFragment = new EaseChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_chat, chatFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rightText:
                Intent intent = new Intent();
                intent.putExtra("userId", userId);
                intent.putExtra("gid", gid);
                // startVerifyActivity sets TipOffActivity as the target of this extras-only
                // intent.
                startVerifyActivity(TipOffActivity.class, intent);
                break;
        }
    }
}
