// 替身: 代替 com.yanzhenjie:permission 中 AndPermission.with(...) 返回的权限申请 (这里没有仓库提供它).
package com.yanzhenjie.permission;

import android.app.Activity;

/**
 * The chained setters return the request itself, and send passes the stored permissions and
 * request code to the Activity.
 */
public class Request {

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    Request(Activity activity) {
        this.activity = activity;
    }

    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Request permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * 经由 Activity 申请权限, 结果回到它的 onRequestPermissionsResult
     */
    public void send() {
        activity.requestPermissions(permissions, requestCode);
    }
}
