// 替身: 代替环信 (Easemob/Hyphenate) SDK 的 EMGroupManager (这里没有仓库提供它): 群及其成员, 放在内存里.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {

    private final EMClient client;
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /**
     * 把群载入内存 (替身的群一直在内存里)
     */
    public void loadAllGroups() {
    }

    /**
     * 当前用户加入的群
     */
    public synchronized List<EMGroup> getAllGroups() {
        List<EMGroup> list = new ArrayList<>();
        String user = client.getCurrentUser();
        for (EMGroup group : groups.values()) {
            if (group.members.contains(user)) {
                list.add(group);
            }
        }
        return list;
    }

    /**
     * 公开群的一页: cursor 为 null 从头开始, 否则从上一页给出的游标开始
     */
    public synchronized EMCursorResult<EMGroupInfo> getPublicGroupsFromServer(int pageSize, String cursor) throws HyphenateException {
        int start;
        try {
            start = cursor == null ? 0 : Integer.parseInt(cursor);
        } catch (NumberFormatException e) {
            throw new HyphenateException("cursor 无效: " + cursor);
        }
        List<EMGroup> all = new ArrayList<>(groups.values());
        List<EMGroupInfo> page = new ArrayList<>();
        int end = Math.min(all.size(), start + pageSize);
        for (int i = start; i < end; i++) {
            page.add(all.get(i));
        }
        return new EMCursorResult<>(page, end < all.size() ? String.valueOf(end) : null);
    }
}
