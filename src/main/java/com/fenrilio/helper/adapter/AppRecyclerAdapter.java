/*
 * RecyclerView adapter that maps each item's exact runtime class to a registered holder class,
 * using the registration index as the view type. onCreateViewHolder uses that index to build the
 * holder by reflection, inflates the layout id the holder reports, and binds its @BoundView
 * fields. onBindViewHolder then passes the item to load. setList, addList and remove change the
 * private item list and refresh the whole view.
 */
package com.fenrilio.helper.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.bound.BoundViewHelper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表适配器: 子类用 addItemHolder 登记 (数据项类, 视图类); 每个数据项按它的类找到视图类,
 * 加载视图类的 resourceId() 布局, 绑定 @BoundView 字段, 再调用 load(position, item)
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class AppRecyclerAdapter extends RecyclerView.Adapter<AppRecyclerAdapter.ViewHolder> {

    // Set from the constructor argument. It stays null when that argument is neither a Context nor
    // a Fragment, and holders then get the parent view's context.
    protected Context context;

    // Items in display order; callers' lists are copied into it, not kept.
    private final List<Item> list = new ArrayList<>();
    // Parallel with holderClasses: the holder at index i shows items of the class at index i, and
    // i is the view type.
    private final List<Class<? extends Item>> itemClasses = new ArrayList<>();
    // Appended only together with itemClasses, which keeps the two index-aligned.
    private final List<Class<? extends ViewHolder>> holderClasses = new ArrayList<>();
    // Caches each holder class's layout id, so the throwaway instance in onCreateViewHolder is
    // built at most once per class while the cache holds it.
    private final Map<Class<?>, Integer> resourceIds = new HashMap<>();

    /**
     * @param object 创建适配器的对象 (Activity、Fragment 或 Context)
     */
    public AppRecyclerAdapter(Object object) {
        // An Activity is a Context and takes this branch. A Fragment's activity is read now, so it
        // is null if the fragment is not yet attached.
        if (object instanceof Context) {
            context = (Context) object;
        } else if (object instanceof Fragment) {
            context = ((Fragment) object).getActivity();
        }
    }

    /**
     * 登记: itemClass 类的数据项用 holderClass 显示
     */
    public void addItemHolder(Class<? extends Item> itemClass, Class<? extends ViewHolder> holderClass) {
        // Registering the same item class twice leaves the later pair unused, because indexOf
        // returns the first match.
        itemClasses.add(itemClass);
        holderClasses.add(holderClass);
    }

    /**
     * 换成新数据
     */
    public void setList(List<? extends Item> list) {
        // Clearing first means a null argument empties the list.
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 追加数据 (翻页)
     */
    public void addList(List<? extends Item> list) {
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 去掉一项
     */
    public void remove(Item item) {
        // Removes the first element equal to item; when none matches, the list still refreshes.
        list.remove(item);
        notifyDataSetChanged();
    }

    /**
     * 竖直排列的布局管理器
     */
    public RecyclerView.LayoutManager verticalLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The exact class is matched, so a subclass of a registered item class is not found and
        // throws.
        Class<?> cls = list.get(position).getClass();
        // For example, after addItemHolder(A.class, HA.class) then addItemHolder(B.class,
        // HB.class), a B item gets view type 1 and is shown by HB.
        int index = itemClasses.indexOf(cls);
        if (index < 0) {
            throw new IllegalStateException(cls.getName() + " 没有用 addItemHolder 登记");
        }
        return index;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Class<? extends ViewHolder> holderClass = holderClasses.get(viewType);
        // Falls back to the RecyclerView's own context when the constructor got no Context.
        Context cxt = context != null ? context : parent.getContext();
        try {
            // Holder classes must declare a constructor taking exactly (AppRecyclerAdapter,
            // Context, View). A non-static inner class has a hidden outer parameter, so it does
            // not match, and the failure is wrapped below.
            Constructor<? extends ViewHolder> constructor =
                    holderClass.getDeclaredConstructor(AppRecyclerAdapter.class, Context.class, View.class);
            // Lets private or package-private holder constructors be called.
            constructor.setAccessible(true);
            Integer resourceId = resourceIds.get(holderClass);
            if (resourceId == null) {
                // 布局 id 由视图类的实例给出: 先用一个空 View 建一个实例取得它
                resourceId = constructor.newInstance(this, cxt, new View(cxt)).resourceId();
                resourceIds.put(holderClass, resourceId);
            }
            // attachToRoot is false because RecyclerView attaches item views itself; the parent is
            // passed so the layout's own layout params are applied.
            View itemView = LayoutInflater.from(cxt).inflate(resourceId, parent, false);
            ViewHolder holder = constructor.newInstance(this, cxt, itemView);
            // Binds the holder's fields to views inside this item. Clicks go to the holder when it
            // implements OnClickListener and the annotation asks for them.
            BoundViewHelper.bind(holder, itemView);
            return holder;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("不能创建 " + holderClass.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item's class chose this holder's view type, so each holder receives items of the
        // class it was registered for.
        holder.load(position, list.get(position));
    }

    /**
     * 数据项
     */
    public static class Item {
    }

    /**
     * 一类数据项的视图
     */
    public static abstract class ViewHolder<T extends Item> extends RecyclerView.ViewHolder {

        /**
         * The adapter that built this holder, so a holder can change the adapter's list.
         */
        protected AppRecyclerAdapter adapter;
        protected Context context;

        /**
         * onCreateViewHolder looks up this exact signature by reflection, so subclasses must keep
         * it.
         */
        public ViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.context = context;
        }

        /**
         * 布局 id
         */
        public abstract int resourceId();

        /**
         * 显示第 position 项
         */
        public abstract void load(int position, T item);
    }
}
