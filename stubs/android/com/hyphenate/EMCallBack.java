// 替身: 代替环信 (Easemob/Hyphenate) SDK 的 EMCallBack (这里没有仓库提供它): 异步操作的回调.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
