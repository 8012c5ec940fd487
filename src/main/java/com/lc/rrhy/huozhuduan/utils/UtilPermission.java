/*
 * Requests, through AndPermission, only those runtime permissions the activity does not yet hold.
 */
package com.lc.rrhy.huozhuduan.utils;

import android.app.Activity;

import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 */
public class UtilPermission {

    public static final int REQUEST_CODE = 100;

    /**
     * 申请还没有得到的权限
     */
    public static void Permission(Activity activity, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Granted permissions are filtered out, so when all are held no request is sent and no
            // result comes back.
            if (!AndPermission.hasPermission(activity, permission)) {
                denied.add(permission);
            }
        }
        if (!denied.isEmpty()) {
            // Results return under REQUEST_CODE, which is 100.
            AndPermission.with(activity).requestCode(REQUEST_CODE).permission(denied.toArray(new String[denied.size()])).send();
        }
    }
}
