// 替身: 代替 com.allenliu.versionchecklib 的 AllenChecker (这里没有仓库提供它).
// startVersionCheck 启动参数中的检查 Service (它请求检查地址, 再打开版本对话框 Activity), 参数随 Intent 传过去.
package com.allenliu.versionchecklib.core;

import android.content.Context;
import android.content.Intent;

public class AllenChecker {

    public static void startVersionCheck(Context context, VersionParams versionParams) {
        Intent service = new Intent(context, versionParams.getService());
        service.putExtra(VersionParams.KEY, versionParams);
        context.startService(service);
    }
}
