/*
 * Searches articles by the text in a field and shows the hits in a paged list. The search button
 * and pull-to-refresh both go through search. search reads and checks the text, then starts again
 * at page 1. Load-more calls request directly for the next page of the same keyword.
 */
package com.platform.as.conscription.home.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.library.recycler.widget.RefreshLayout;
import com.library.recycler.widget.RefreshRecyclerView;
import com.platform.as.conscription.R;
import com.platform.as.conscription.base.http.RetrofitUtil;
import com.platform.as.conscription.base.observer.ResponseObserver;
import com.platform.as.conscription.base.observer.ThreadTransformer;
import com.platform.as.conscription.base.ui.BaseActivity;
import com.platform.as.conscription.entity.SearchResponse;
import com.platform.as.conscription.home.adapter.SearchAdapter;
import com.platform.as.conscription.home.bean.SearchEntity;
import com.platform.as.conscription.home.service.HomeService;
import com.platform.as.conscription.util.ListUtil;
import com.platform.as.conscription.util.StringUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索文章：按标题搜索，分页显示命中的文章
 */
public class SearchActivity extends BaseActivity {
    private static final int PAGE_SIZE = 20;

    private EditText etSearch;
    private RefreshRecyclerView recyclerListView;
    private SearchAdapter adapter;
    private List<SearchEntity> list = new ArrayList<>();
    /**
     * The keyword is saved at search time, so load-more pages through the last search even if the
     * field has since been edited. For example, after searching "A" and typing "B", load-more
     * still fetches more "A" results.
     */
    private String keyword;
    private int page = 1;

    @Override
    public int initLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void getViewById() {
        title.setText("搜索");
        etSearch = $(R.id.et_search);
        recyclerListView = $(R.id.recyclerView);
        adapter = new SearchAdapter(list);
        recyclerListView.setAdapter(adapter);
        $(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        recyclerListView.setRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                search();
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                request(false);
            }
        });
    }

    /**
     * A new search, or a pull, starts again at page 1 with the text in the field.
     */
    private void search() {
        keyword = etSearch.getText().toString().trim();
        if (StringUtil.isBlank(keyword)) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            // Stops the pull indicator, since a pull that reaches here would otherwise keep
            // spinning with no request to end it.
            recyclerListView.finishLoading();
            return;
        }
        // Re-enables paging that a short last page of an earlier search turned off.
        recyclerListView.setEnableLoadMore(true);
        request(true);
    }

    /**
     * A refresh sets page to 1; load-more raises it before the call, so it asks for page 2 and
     * then 3.
     */
    private void request(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        RetrofitUtil.getInstance().create(HomeService.class)
                .getSearch(keyword, page, PAGE_SIZE)
                .compose(new ThreadTransformer<SearchResponse>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<SearchResponse>() {
                    @Override
                    public void onSuccess(SearchResponse response) {
                        // The old hits are cleared only when new data arrives, so a failed search
                        // leaves the previous results showing.
                        if (isRefresh) {
                            list.clear();
                        }
                        ListUtil.addAll(list, response.getData());
                        // A short page is the last one.
                        if (ListUtil.getSize(response.getData()) < PAGE_SIZE) {
                            recyclerListView.setEnableLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(SearchActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success and error alike, ending whichever indicator is
                        // showing.
                        recyclerListView.finishLoading();
                    }
                });
    }
}
