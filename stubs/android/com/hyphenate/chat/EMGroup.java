// 替身: 代替环信 (Easemob/Hyphenate) SDK 的 EMGroup (这里没有仓库提供它): 一个群 (id 与名称同公开群列表的一项).
package com.hyphenate.chat;

public class EMGroup extends EMGroupInfo {

    EMGroup(String groupId, String groupName) {
        super(groupId, groupName);
    }
}
