// 替身: 代替环信 (Easemob/Hyphenate) SDK 的 EMMessage (这里没有仓库提供它): 一条文字消息.
package com.hyphenate.chat;

public class EMMessage {

    private final String from;
    private final String to;
    private final String text;

    EMMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.text = text;
    }

    /**
     * 发送者
     */
    public String getFrom() {
        return from;
    }

    /**
     * 会话 id (单聊为对方, 群聊为群 id)
     */
    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }
}
