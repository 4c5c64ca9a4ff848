package com.library.recycler.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Stand-in for the unserved library com.library.recycler: a pull-to-refresh layout, done by the
 * support library's SwipeRefreshLayout. Pulling down calls RefreshListener.onRefresh.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public interface RefreshListener {
        void onRefresh(RefreshLayout layout);

        void onLoadMore(RefreshLayout layout);
    }

    protected RefreshListener mRefreshListener;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(RefreshLayout.this);
                }
            }
        });
    }

    public void setRefreshListener(RefreshListener listener) {
        mRefreshListener = listener;
    }

    /** Ends the refresh under way. */
    public void finishLoading() {
        setRefreshing(false);
    }
}
