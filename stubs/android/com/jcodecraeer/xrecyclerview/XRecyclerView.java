// 替身: 代替 com.jcodecraeer:xrecyclerview 的 XRecyclerView (这里没有仓库提供它), 按本项目的调用方写成.
// 在 RecyclerView 替身上加: 列表上方的头部 View; 在顶部下拉 -> LoadingListener.onRefresh(),
// 滚到底 -> LoadingListener.onLoadMore(), 各自只在打开时, 且上一次刷新/加载未结束 (refreshComplete/loadMoreComplete) 时不再调用.
// 触摸与滚动经由 pullToRefresh() / scrollToEnd() 触发, 测试也可直接调用这两个方法.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Each pull-down and each reach-the-end gesture sets isRefreshing or isLoadingMore before it calls
 * the listener, and only refreshComplete or loadMoreComplete clear these flags. A callback that
 * never completes therefore blocks further callbacks, and a refresh that is running also blocks
 * load-more. Header views are added again as the first children on each rebuild, instead of being
 * wrapped into the adapter as the library does. setRefreshProgressStyle has no effect.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final List<View> mHeaderViews = new ArrayList<>();
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isRefreshing;
    private boolean isLoadingMore;

    // 下拉手势
    private float mPullDownY;
    private boolean mPulled;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加一个显示在各项上方的头部 View
     */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        rebuildChildren();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /**
     * 刷新时进度条的样式 (替身不画进度条)
     */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * 刷新结束, 可以再次下拉刷新
     */
    public void refreshComplete() {
        isRefreshing = false;
    }

    /**
     * 加载更多结束, 可以再次加载更多
     */
    public void loadMoreComplete() {
        isLoadingMore = false;
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    /**
     * 用户在列表顶部下拉: 打开下拉刷新且不在刷新中时调用 onRefresh()
     */
    public void pullToRefresh() {
        scrollTo(0, 0);
        if (pullRefreshEnabled && !isRefreshing && mLoadingListener != null) {
            isRefreshing = true;
            mLoadingListener.onRefresh();
        }
    }

    /**
     * 列表滚到底: 打开加载更多且不在刷新或加载中时调用 onLoadMore()
     */
    public void scrollToEnd() {
        scrollTo(0, Integer.MAX_VALUE);
        if (loadingMoreEnabled && !isLoadingMore && !isRefreshing && mLoadingListener != null) {
            isLoadingMore = true;
            mLoadingListener.onLoadMore();
        }
    }

    // ===== 头部 + 各项 =====

    @Override
    protected void rebuildChildren() {
        super.rebuildChildren();
        for (int i = 0; i < mHeaderViews.size(); i++) {
            addView(mHeaderViews.get(i), i);
        }
    }

    // ===== 手势: 顶部下拉、拖到底 =====

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPullDownY = ev.getY();
                mPulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 已在顶部仍往下拉, 超过一段距离算下拉刷新
                if (!canScrollVertically(-1)
                        && ev.getY() - mPullDownY > 60 * getResources().getDisplayMetrics().density) {
                    mPulled = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPulled) {
                    mPulled = false;
                    pullToRefresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mPulled = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // 拖动停下时已滚到底
        if (state == SCROLL_STATE_IDLE && canScrollVertically(-1) && !canScrollVertically(1)) {
            scrollToEnd();
        }
    }
}
