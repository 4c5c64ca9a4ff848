package com.library.recycler.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Stand-in for the unserved library com.library.recycler: a RecyclerView that is a vertical list
 * unless its layout names a layoutManager (and spanCount) through RecyclerView's own attributes.
 */
public class RecyclerListView extends RecyclerView {

    public RecyclerListView(Context context) {
        this(context, null);
    }

    public RecyclerListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        // RecyclerView reads app:layoutManager, android:orientation and app:spanCount here.
        super(context, attrs, defStyle);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
