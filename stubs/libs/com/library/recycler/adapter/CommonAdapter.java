package com.library.recycler.adapter;

import java.util.List;

/**
 * Stand-in for the unserved library com.library.recycler: a RecyclerView adapter with one row
 * layout over the caller's list, plus optional header rows (addHeaderView).
 */
public abstract class CommonAdapter<T> extends BaseRecyclerAdapter<T, ViewHolder> {
    private final int mLayoutId;

    public CommonAdapter(int layoutId, List<T> data) {
        super(data);
        mLayoutId = layoutId;
    }

    @Override
    int getLayoutId(int viewType) {
        return mLayoutId;
    }

    @Override
    int getItemType(T item) {
        return 0;
    }
}
