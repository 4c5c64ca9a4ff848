/*
 * Demo screen that fills a RefreshRecyclerView with generated rows ten at a time. Pull-to-refresh
 * clears the list and reloads the first ten, and load-more appends ten more until the list holds
 * 100. onCreate must create the list, then the adapter, before the first initData, because
 * initData notifies the adapter.
 */
package com.platform.as.conscription.test.recycler;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.library.recycler.widget.RefreshLayout;
import com.library.recycler.widget.RefreshRecyclerView;
import com.platform.as.conscription.R;

import java.util.ArrayList;
import java.util.List;

public class RefreshRecyclerActivity extends AppCompatActivity {

    private static final String TAG = "RefreshRecyclerActivity";
    RefreshRecyclerView listView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_recycler);
        // The list must exist before initListView, which hands it to the adapter.
        list = new ArrayList<>();
        listView = findViewById(R.id.recyclerView);
        initListView();
        initData(true);
    }

    private ListViewAdapter adapter;
    private List<ListViewBean> list;


    /**
     * Appends ten items numbered from the current size, so size 20 gives names 20 to 29. A refresh
     * first empties the list and turns load-more back on.
     */
    private void initData(boolean isRefresh) {
        if (isRefresh) {
            list.clear();
            listView.setEnableLoadMore(true);
        }
        final int size = list.size();
        for (int i = size; i < size + 10; i++) {
            ListViewBean bean = new ListViewBean();
            bean.name = "name + " + i;
            list.add(bean);
        }
        adapter.notifyDataSetChanged();
        // Tells the view that loading has ended once the new rows are in.
        listView.finishLoading();
    }

    private void initListView() {
        adapter = new ListViewAdapter(list);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.d(TAG, "onRefresh: 下拉刷新");
                initData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.d(TAG, "onLoadMore: 上啦加载更多 ");
                // The first ten rows plus nine load-mores reach 100; the next load-more then
                // disables loading instead of adding rows.
                if (list.size() >= 100 ) {
                    listView.setEnableLoadMore(false);
                } else {
                    initData(false);
                }
            }
        });
    }
}
