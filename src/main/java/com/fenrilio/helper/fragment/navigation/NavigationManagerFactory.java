/*
 * Single factory method that builds a NavigationManager for support fragments, tied to one
 * activity and one container id.
 */
package com.fenrilio.helper.fragment.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class NavigationManagerFactory {

    /**
     * 在 activity 的 containerId 容器里切换 support-v4 Fragment
     */
    public static NavigationManager<Fragment> createV4(FragmentActivity activity, int containerId) {
        return new NavigationManager<>(activity, containerId);
    }
}
