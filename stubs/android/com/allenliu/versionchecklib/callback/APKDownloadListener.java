// 替身: 代替 com.allenliu.versionchecklib 的 APKDownloadListener (这里没有仓库提供它): 安装包下载的监听.
package com.allenliu.versionchecklib.callback;

import java.io.File;

public interface APKDownloadListener {
    void onDownloading(int progress);

    void onDownloadSuccess(File file);

    void onDownloadFail();
}
