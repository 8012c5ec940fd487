// 替身: 代替环信 (Easemob/Hyphenate) SDK 的 EMOptions (这里没有仓库提供它): EMClient.init 的选项, 替身没有可设的项.
package com.hyphenate.chat;

public class EMOptions {
}
