package com.library.recycler.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Stand-in for the unserved library com.library.recycler: a RefreshLayout around a vertical
 * RecyclerView (made here), with pull-to-refresh and load more when the last row comes into view.
 */
public class RefreshRecyclerView extends RefreshLayout {
    private final RecyclerView mRecyclerView;
    private boolean mLoadMoreEnabled = true;
    /** A load more was asked for and finishLoading has not come yet. */
    private boolean mLoadingMore;
    /** scrollToPosition was called; check the last row after the next layout. */
    private boolean mJumped;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context) {
            @Override
            public void scrollToPosition(int position) {
                super.scrollToPosition(position);
                mJumped = true;
            }

            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                super.onLayout(changed, l, t, r, b);
                if (mJumped) {
                    mJumped = false;
                    checkLoadMore();
                }
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Load more only on a real scroll down (dy > 0) or a scrollToPosition, never merely
        // because a short list fits on the screen.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    /** Ends the refresh and the load more under way, so the end of the list can ask again. */
    @Override
    public void finishLoading() {
        super.finishLoading();
        mLoadingMore = false;
    }

    private void checkLoadMore() {
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        if (!mLoadMoreEnabled || mLoadingMore || isRefreshing() || mRefreshListener == null
                || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (manager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
            mLoadingMore = true;
            mRefreshListener.onLoadMore(this);
        }
    }
}
