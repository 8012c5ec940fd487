// 替身: 代替极光推送 (JPush) SDK 的 TagAliasCallback (这里没有仓库提供它): 设置别名与标签的结果, code 0 为成功.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
