// 替身: 代替 com.youth.banner:banner 的 ImageLoader (这里没有仓库提供它).
// 轮播图用它为每张图片建立一个 ImageView, 子类 (本项目的 GlideImageLoader) 实现 displayImage 把图片 (地址等) 显示进去.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // The library leaves scale type to Banner; this stub sets CENTER_CROP.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
