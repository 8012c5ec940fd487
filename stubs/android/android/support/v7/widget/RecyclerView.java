// 替身: 代替 com.android.support:recyclerview-v7 的 android.support.v7.widget.RecyclerView (这里没有仓库提供它).
// 按本项目调用方写成: 一个竖直列表, setAdapter / notifyDataSetChanged 时为每一项建立并绑定一个 ViewHolder,
// 把 itemView 作为真正的子 View 加进来 (像竖直 LinearLayout 一样测量、排列), 可上下拖动滚动.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private Adapter mAdapter;

    private int mScrollState = SCROLL_STATE_IDLE;
    private final int mTouchSlop;
    private float mLastY;
    private float mDownY;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The library accepts null to clear the list, but this stub dereferences adapter and throws on
     * null. It also creates and binds a holder for every item at once, instead of only for the
     * visible ones.
     */
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        adapter.mRecyclerView = this;
        rebuildChildren();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * 本替身总是竖直排列, 不用布局管理器
     */
    public void setLayoutManager(LayoutManager layout) {
        // The layout argument is ignored, and items are always stacked vertically. In the library
        // the layout manager places the items, and with none set nothing is laid out.
        requestLayout();
    }

    /**
     * 重建子 View: 移除全部子 View, 再为适配器的每一项建立、绑定 ViewHolder 并加入它的 itemView.
     * 子类 (如加头部的列表) 可覆盖它, 在各项之外再加 View.
     */
    @SuppressWarnings("unchecked")
    protected void rebuildChildren() {
        removeAllViews();
        for (int i = 0; mAdapter != null && i < mAdapter.getItemCount(); i++) {
            ViewHolder holder = mAdapter.onCreateViewHolder(this, mAdapter.getItemViewType(i));
            mAdapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    // ===== 测量与排列: 竖直依次排列 =====

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int total = getPaddingTop() + getPaddingBottom();
        int hPadding = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int lm = 0, rm = 0, tm = 0, bm = 0;
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) lp;
                lm = mlp.leftMargin;
                rm = mlp.rightMargin;
                tm = mlp.topMargin;
                bm = mlp.bottomMargin;
            }
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, hPadding + lm + rm, lp.width);
            int childHeightSpec = lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            total += child.getMeasuredHeight() + tm + bm;
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(total, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int lm = 0, tm = 0, bm = 0;
            LayoutParams lp = child.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) lp;
                lm = mlp.leftMargin;
                tm = mlp.topMargin;
                bm = mlp.bottomMargin;
            }
            y += tm;
            int x = getPaddingLeft() + lm;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight() + bm;
        }
        // 内容变短时滚回范围内
        scrollTo(0, getScrollY());
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    // ===== 滚动 =====

    /**
     * 内容总高度 (含内边距)
     */
    private int contentHeight() {
        int bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int bm = child.getLayoutParams() instanceof MarginLayoutParams
                    ? ((MarginLayoutParams) child.getLayoutParams()).bottomMargin : 0;
            bottom = Math.max(bottom, child.getBottom() + bm);
        }
        return bottom + getPaddingBottom();
    }

    private int maxScroll() {
        return Math.max(0, contentHeight() - getHeight());
    }

    /**
     * 只竖直滚动, 且不超出内容
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, maxScroll())));
    }

    /**
     * 内容高度 (canScrollVertically 据此判断能否再滚)
     */
    @Override
    protected int computeVerticalScrollRange() {
        return contentHeight();
    }

    /**
     * 滚动状态改变时调用 (SCROLL_STATE_IDLE / SCROLL_STATE_DRAGGING), 子类可覆盖
     */
    public void onScrollStateChanged(int state) {
    }

    private void setScrollState(int state) {
        if (mScrollState != state) {
            mScrollState = state;
            onScrollStateChanged(state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mLastY = ev.getY();
                    setScrollState(SCROLL_STATE_DRAGGING);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    scrollBy(0, (int) (mLastY - ev.getY()));
                    mLastY = ev.getY();
                }
                return true;
            // Lifting the finger stops scrolling at once. There is no fling and no settling state
            // as in the library.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    // ===== 嵌套类型 =====

    /**
     * 适配器: 建立、绑定各项
     */
    public static abstract class Adapter<VH extends ViewHolder> {

        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * 数据变了: 使用本适配器的列表重建各项
         */
        public void notifyDataSetChanged() {
            // Rebuilds every item view from scratch, where the library reuses existing holders.
            if (mRecyclerView != null) {
                mRecyclerView.rebuildChildren();
            }
        }
    }

    /**
     * 一项的视图持有者
     */
    public static abstract class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /**
     * 布局管理器 (本替身总是竖直排列)
     */
    public static abstract class LayoutManager {
    }
}
