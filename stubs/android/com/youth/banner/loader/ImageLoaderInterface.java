// 替身: 代替 com.youth.banner:banner 的 ImageLoaderInterface (这里没有仓库提供它).
// 轮播图用它为每张图片建立 View, 再把图片 (地址等) 显示到该 View 上.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
