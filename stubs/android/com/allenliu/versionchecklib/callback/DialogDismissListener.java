// 替身: 代替 com.allenliu.versionchecklib 的 DialogDismissListener (这里没有仓库提供它): 版本对话框关闭了.
package com.allenliu.versionchecklib.callback;

import android.content.DialogInterface;

public interface DialogDismissListener {
    void dialogDismiss(DialogInterface dialog);
}
