// 替身: 代替环信 EaseUI 的 EaseChatFragment 聊天界面 (这里没有仓库提供它).
// 参数 "userId" (会话 id: 对方或群 id; 会话按它存, 参数 "chatType" 单聊群聊一样, 不用); 界面用代码建立, 不用应用的资源:
// 会话的消息一条一个 TextView ("发送者：内容") 竖直排列, 下面一个输入框和 "发送" 按钮,
// 发送的文字经 EMClient.getInstance().chatManager().sendTextMessage 存在内存里并显示出来.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

public class EaseChatFragment extends Fragment {

    protected String toChatUsername;

    private ScrollView scrollView;
    private LinearLayout messageList;
    private EditText editText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        toChatUsername = getArguments().getString("userId");

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        scrollView = new ScrollView(getActivity());
        messageList = new LinearLayout(getActivity());
        messageList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(messageList);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(getActivity());
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        editText = new EditText(getActivity());
        editText.setHint("请输入消息");
        inputBar.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(editText.getText().toString().trim());
            }
        });
        inputBar.addView(send, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        showMessages();
    }

    /**
     * 发一条文字消息并显示
     */
    protected void sendTextMessage(String content) {
        if (content.length() == 0) {
            return;
        }
        // Unlike EaseUI, which builds an EMMessage and sends it asynchronously with per-message
        // status, this stub sends in one blocking call, clears the input and redraws only on
        // success, and shows a Toast on failure.
        try {
            EMClient.getInstance().chatManager().sendTextMessage(toChatUsername, content);
            editText.setText("");
            showMessages();
        } catch (HyphenateException e) {
            Toast.makeText(getActivity(), "发送失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示会话的全部消息
     */
    private void showMessages() {
        messageList.removeAllViews();
        for (EMMessage message : EMClient.getInstance().chatManager().getMessages(toChatUsername)) {
            TextView textView = new TextView(getActivity());
            textView.setText(message.getFrom() + "：" + message.getText());
            messageList.addView(textView);
        }
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}
