// 替身: 代替环信 (Easemob/Hyphenate) SDK 的 EMGroupManager (这里没有仓库提供它).
// 环信的群是拿不到的服务, 替身里没有群 (本应用的群列表来自平台服务器), 所以群列表总是空的.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {

    /**
     * 把群载入内存 (替身没有群)
     */
    public void loadAllGroups() {
    }

    /**
     * 当前用户加入的群: 替身没有群, 为空
     */
    public List<EMGroup> getAllGroups() {
        return new ArrayList<>();
    }

    /**
     * 公开群的一页: 替身没有群, 为空且没有下一页
     */
    public EMCursorResult<EMGroupInfo> getPublicGroupsFromServer(int pageSize, String cursor) throws HyphenateException {
        return new EMCursorResult<>(new ArrayList<EMGroupInfo>(), null);
    }
}
