// 替身: 代替 com.youth.banner:banner 的 Banner 轮播图 (这里没有仓库提供它), 按本项目的调用方写成.
// 一个 FrameLayout: 每张图片是一个由图片加载器建立并显示 (displayImage) 的子 View, 同时只显示当前一张;
// start 后自动轮播, 每 delayTime 毫秒换下一张; 点击图片调用 OnBannerListener.OnBannerClick(位置).
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final List<Object> imageUrls = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int delayTime = 2000;
    private int currentItem;
    private boolean started;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) {
                showItem((currentItem + 1) % getChildCount());
            }
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * 翻页动画 (替身翻页不做动画)
     */
    public Banner setBannerAnimation(Class<? extends Transformer> transformer) {
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /**
     * 指示器位置 (替身不画指示器)
     */
    public Banner setIndicatorGravity(int type) {
        return this;
    }

    /**
     * 指示器样式 (替身不画指示器)
     */
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 按所给图片建立各页并开始轮播
     */
    public Banner start() {
        started = true;
        setImageList();
        startAutoPlay();
        return this;
    }

    /**
     * 换成新的图片
     */
    public void update(List<?> imageUrls) {
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
        start();
    }

    private void setImageList() {
        removeAllViews();
        for (int i = 0; i < imageUrls.size(); i++) {
            // Unlike the library, which falls back to a plain ImageView when no loader is set or
            // it returns none, this stub uses the loader's view directly.
            ImageView imageView = imageLoader.createImageView(getContext());
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), imageUrls.get(i), imageView);
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
        }
        showItem(0);
    }

    /**
     * Pages change only by the timer here: unlike the library's ViewPager-based Banner, there is
     * no swiping and no scroll animation, just one child VISIBLE and the rest GONE.
     */
    private void showItem(int item) {
        currentItem = item;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == item ? VISIBLE : GONE);
        }
    }

    private void startAutoPlay() {
        removeCallbacks(task);
        if (started && isAttachedToWindow()) {
            postDelayed(task, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(task);
        super.onDetachedFromWindow();
    }
}
