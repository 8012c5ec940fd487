// 替身: 代替环信 (Easemob/Hyphenate) SDK 的 EMGroup (这里没有仓库提供它): 一个群 (id 与名称同公开群列表的一项) 及其成员.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup extends EMGroupInfo {

    final List<String> members = new ArrayList<>();

    EMGroup(String groupId, String groupName) {
        super(groupId, groupName);
    }
}
