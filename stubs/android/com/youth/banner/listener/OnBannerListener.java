// 替身: 代替 com.youth.banner:banner 的 OnBannerListener (这里没有仓库提供它). 点击第 position 张图片时调用.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
