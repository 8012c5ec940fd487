// 替身: 代替环信 (Easemob/Hyphenate) SDK 的 EMClient (这里没有仓库提供它). 环信是聊天服务, 这里拿不到,
// 所以是一个把状态 (登录的用户、各会话的文字消息) 放在内存里的替身, 状态随 init 开始 (一次应用进程).
// 登录: 用户名不为空即成功 (检查用户是平台服务器的事), 回调 onSuccess.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

public class EMClient {

    /**
     * 用户名为空 (同环信的错误码)
     */
    public static final int INVALID_USER_NAME = 101;

    private static final EMClient instance = new EMClient();

    private String currentUser;
    private EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * 初始化 (应用启动时调用): 开始新的内存状态, 未登录
     */
    public synchronized void init(Context context, EMOptions options) {
        currentUser = null;
        chatManager = new EMChatManager(this);
    }

    /**
     * The real SDK checks the password with the server asynchronously. This stub ignores password
     * and calls onSuccess at once for any non-empty name.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            callback.onError(INVALID_USER_NAME, "用户名为空");
            return;
        }
        synchronized (this) {
            currentUser = username;
        }
        callback.onSuccess();
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized boolean isConnected() {
        return currentUser != null;
    }

    /**
     * 当前登录的用户, 未登录为 null
     */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
