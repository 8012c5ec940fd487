// 替身: 代替环信 (Easemob/Hyphenate) SDK 的 EMChatManager (这里没有仓库提供它): 各会话的文字消息, 放在内存里.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private final EMClient client;
    private final Map<String, List<EMMessage>> conversations = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /**
     * 把会话载入内存 (替身的会话一直在内存里)
     */
    public void loadAllConversations() {
    }

    /**
     * 以当前用户的身份向会话 to (对方或群 id) 发一条文字消息
     */
    public synchronized EMMessage sendTextMessage(String to, String text) throws HyphenateException {
        String from = client.getCurrentUser();
        if (from == null) {
            throw new HyphenateException("未登录");
        }
        EMMessage message = new EMMessage(from, text);
        List<EMMessage> messages = conversations.get(to);
        if (messages == null) {
            messages = new ArrayList<>();
            conversations.put(to, messages);
        }
        messages.add(message);
        return message;
    }

    /**
     * 会话的全部消息, 按发送顺序
     */
    public synchronized List<EMMessage> getMessages(String conversationId) {
        List<EMMessage> messages = conversations.get(conversationId);
        return messages == null ? new ArrayList<EMMessage>() : new ArrayList<>(messages);
    }
}
