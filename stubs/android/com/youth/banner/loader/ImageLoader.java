// 替身: 代替 com.youth.banner:banner 的 ImageLoader (这里没有仓库提供它).
// 每张图片是一个 ImageView, 子类 (本项目的 GlideImageLoader) 实现 displayImage 把图片显示进去.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
