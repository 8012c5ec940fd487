// 替身: 代替环信 (Easemob/Hyphenate) SDK 的 EMMessage (这里没有仓库提供它): 一条文字消息.
package com.hyphenate.chat;

public class EMMessage {

    private final String from;
    private final String text;

    EMMessage(String from, String text) {
        this.from = from;
        this.text = text;
    }

    /**
     * 发送者
     */
    public String getFrom() {
        return from;
    }

    public String getText() {
        return text;
    }
}
