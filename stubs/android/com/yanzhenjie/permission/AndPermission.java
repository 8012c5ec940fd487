// 替身: 代替 com.yanzhenjie:permission 的 AndPermission (这里没有仓库提供它), 按本项目的调用方写成.
// hasPermission 问 Context 权限是否都已授予; with(...).requestCode(n).permission(...).send() 经由 Activity 申请权限.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

public class AndPermission {

    /**
     * 所给权限是否都已授予
     */
    public static boolean hasPermission(Context context, String... permissions) {
        // The library returns true below Android 6; this stub always checks.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    /**
     * 从 Fragment 申请: 经由它所在的 Activity
     */
    public static Request with(Fragment fragment) {
        return new Request(fragment.getActivity());
    }
}
