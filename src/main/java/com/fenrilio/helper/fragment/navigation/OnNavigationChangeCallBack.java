package com.fenrilio.helper.fragment.navigation;

/**
 * 切换页面后的回调
 */
public interface OnNavigationChangeCallBack<T> {

    /**
     * @param data     当前显示的页面
     * @param position 它在 addFragment 中的位置
     */
    void onNavigationChange(T data, int position);
}
