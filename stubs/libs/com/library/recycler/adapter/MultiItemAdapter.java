package com.library.recycler.adapter;

import android.util.SparseIntArray;

import java.util.List;

/**
 * Stand-in for the unserved library com.library.recycler: a RecyclerView adapter over the caller's
 * list with a row layout per view type (addViewType), plus optional header rows.
 */
public abstract class MultiItemAdapter<T> extends BaseRecyclerAdapter<T, ViewHolder> {
    private final SparseIntArray mLayouts = new SparseIntArray();

    public MultiItemAdapter(List<T> data) {
        super(data);
    }

    public void addViewType(int viewType, int layoutId) {
        mLayouts.put(viewType, layoutId);
    }

    protected abstract int getViewType(T item);

    @Override
    int getLayoutId(int viewType) {
        return mLayouts.get(viewType);
    }

    @Override
    int getItemType(T item) {
        return getViewType(item);
    }
}
