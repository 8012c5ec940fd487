// 替身: 代替 com.allenliu.versionchecklib 的 CommitClickListener (这里没有仓库提供它): 点了 "确认更新".
package com.allenliu.versionchecklib.callback;

public interface CommitClickListener {
    void onCommitClick();
}
