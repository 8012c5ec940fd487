// 替身: 代替 com.android.support:recyclerview-v7 的 android.support.v7.widget.LinearLayoutManager (这里没有仓库提供它).
// RecyclerView 替身总是竖直排列, 这个布局管理器只是一个标记.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
