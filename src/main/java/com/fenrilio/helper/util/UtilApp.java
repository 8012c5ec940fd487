/*
 * Reads the package name through AppApplication.INSTANCE, so it fails if called before the
 * Application's onCreate.
 */
package com.fenrilio.helper.util;

import com.fenrilio.helper.app.AppApplication;

public class UtilApp {

    /**
     * 应用的包名
     */
    public static String packageName() {
        return AppApplication.INSTANCE.getPackageName();
    }
}
