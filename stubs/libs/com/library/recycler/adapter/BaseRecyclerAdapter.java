package com.library.recycler.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the unserved library com.library.recycler: the common base of CommonAdapter and
 * MultiItemAdapter. Header rows take adapter positions 0..h-1, the caller's list follows.
 * The holder type VH is a type parameter so that a raw CommonAdapter subclass can override
 * convert(BaseViewHolder, Object).
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<ViewHolder> {
    /** View types of the headers: HEADER_TYPE + index. */
    private static final int HEADER_TYPE = Integer.MIN_VALUE;

    protected final String TAG = getClass().getSimpleName();
    /** The context of the list; set once the adapter is attached to it. */
    protected Context mContext;
    /** The very list the caller passed. */
    protected List<T> mData;
    private final List<View> mHeaders = new ArrayList<>();

    BaseRecyclerAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(VH holder, T item);

    /** The row layout of a data view type. */
    abstract int getLayoutId(int viewType);

    /** The view type of a data item. */
    abstract int getItemType(T item);

    public void addHeaderView(View header) {
        mHeaders.add(header);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return HEADER_TYPE + position;
        }
        return getItemType(mData.get(position - mHeaders.size()));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        int header = viewType - HEADER_TYPE;
        if (header >= 0 && header < mHeaders.size()) {
            return new ViewHolder(mHeaders.get(header));
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position >= mHeaders.size()) {
            convert((VH) holder, mData.get(position - mHeaders.size()));
        }
    }
}
