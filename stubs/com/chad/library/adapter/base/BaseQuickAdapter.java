// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (not served): only what this app calls.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * One layout for every row; rows are bound by convert. Holders are created as the type the
 * subclass gives for K (an inner holder class gets this adapter as its outer instance).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected LayoutInflater mLayoutInflater;
    private final int layoutResId;
    private final List<T> data;
    OnItemChildClickListener onItemChildClickListener;
    OnItemChildLongClickListener onItemChildLongClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mLayoutInflater = LayoutInflater.from(parent.getContext());
        K holder = createHolder(getItemView(layoutResId, parent));
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Rows bind straight from data.get(position) with no view-type switch, whereas the
        // library's adapter first checks the view type and offsets the position by its header
        // count.
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        // Only data rows are counted here, while the library's getItemCount also adds header,
        // footer, load-more and empty views.
        return data.size();
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        onItemChildLongClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        Class<?> type = BaseViewHolder.class;
        for (Class<?> c = getClass(); c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type s = c.getGenericSuperclass();
            if (s instanceof ParameterizedType && ((ParameterizedType) s).getRawType() == BaseQuickAdapter.class) {
                Type k = ((ParameterizedType) s).getActualTypeArguments()[1];
                if (k instanceof ParameterizedType) k = ((ParameterizedType) k).getRawType();
                if (k instanceof Class) type = (Class<?>) k;
                break;
            }
        }
        try {
            if (type.isMemberClass() && !Modifier.isStatic(type.getModifiers())) {
                Constructor<?> inner = type.getDeclaredConstructor(type.getEnclosingClass(), View.class);
                inner.setAccessible(true);
                return (K) inner.newInstance(this, view);
            }
            Constructor<?> plain = type.getDeclaredConstructor(View.class);
            plain.setAccessible(true);
            return (K) plain.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }
}
