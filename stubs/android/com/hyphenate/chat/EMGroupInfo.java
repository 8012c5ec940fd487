// 替身: 代替环信 (Easemob/Hyphenate) SDK 的 EMGroupInfo (这里没有仓库提供它): 公开群列表中的一项.
package com.hyphenate.chat;

/**
 * Holds the id and name of one public group.
 */
public class EMGroupInfo {

    private final String groupId;
    private final String groupName;

    EMGroupInfo(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
