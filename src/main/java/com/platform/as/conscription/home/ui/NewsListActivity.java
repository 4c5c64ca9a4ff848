/*
 * Lists articles of one type given by the launch Intent's "newsType" extra, titled by its "name"
 * extra. request(true) resets to page 1 and replaces the list, and request(false) advances the
 * page and appends. Load more turns off once the server's page total is reached, and each refresh
 * turns it back on. The search label opens SearchActivity.
 */
package com.platform.as.conscription.home.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.library.recycler.widget.RefreshLayout;
import com.library.recycler.widget.RefreshRecyclerView;
import com.platform.as.conscription.R;
import com.platform.as.conscription.base.http.RetrofitUtil;
import com.platform.as.conscription.base.observer.ResponseObserver;
import com.platform.as.conscription.base.observer.ThreadTransformer;
import com.platform.as.conscription.base.ui.BaseActivity;
import com.platform.as.conscription.common.adapter.CommonMultiAdapter;
import com.platform.as.conscription.entity.NewsEntity;
import com.platform.as.conscription.entity.NewsResponse;
import com.platform.as.conscription.home.service.HomeService;
import com.platform.as.conscription.widget.ProgressDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class NewsListActivity extends BaseActivity {
    private RefreshRecyclerView recyclerListView;
    /**
     * Advanced before the request is sent, so it holds the page in flight; onError rolls a failed
     * load more back.
     */
    private int page = 1;
    private int newsType;

    private TextView search;

    private CommonMultiAdapter adapter;
    private List<NewsEntity> list = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_history;
    }

    @Override
    public void getViewById() {
        // Both extras are read from getExtras(); if "newsType" is absent, Bundle.getInt yields 0.
        String name = getIntent().getExtras().getString("name");
        newsType = getIntent().getExtras().getInt("newsType");
        title.setText(name);
        recyclerListView = $(R.id.recyclerView);
        search = $(R.id.tv_news_search);
        adapter = new CommonMultiAdapter(list);
        recyclerListView.setAdapter(adapter);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewsListActivity.this, SearchActivity.class));
            }
        });
        recyclerListView.setRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                request(true);
                // Load more may have been turned off at the last page, so the refresh turns it
                // back on, and onSuccess turns it off again if the new data is still the last
                // page.
                recyclerListView.setEnableLoadMore(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                request(false);
            }
        });
        request(true);
    }

    private void request(final boolean clean) {
        // Each request shows its own dialog, dismissed in onSuccess or onError, and in onFinish,
        // which also runs when the screen is destroyed first.
        final ProgressDialog dialog = new ProgressDialog(NewsListActivity.this);
        dialog.show();
        // Example: at page 2, load more sets page to 3 and requests it; if that fails, onError
        // puts page back to 2.
        if (clean) {
            page = 1;
        } else {
            page = page + 1;
        }
        RetrofitUtil.getInstance().create(HomeService.class)
                .getArticleList(page, 20, newsType)
                .compose(new ThreadTransformer<>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<NewsResponse>() {
                    @Override
                    public void onSuccess(NewsResponse response) {
                        dialog.dismiss();
                        // A reply without the success code leaves the list and page as they were.
                        if (response.getCode() == ResponseObserver.SUCCESS_CODE) {
                            // last page reached, stop loading more
                            if (response.getExt().getPage_total() <= page) {
                                recyclerListView.setEnableLoadMore(false);
                            }
                            // A refresh replaces the list; load more appends to it.
                            if (clean) {
                                list.clear();
                                list.addAll(response.getData());
                            } else {
                                list.addAll(response.getData());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onError(String message) {
                        dialog.dismiss();
                        // the failed page is asked for again by the next load more
                        if (!clean) {
                            page--;
                        }

                        Toast.makeText(NewsListActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onFinish() {
                        dialog.dismiss();
                        // Ends the list's refresh or load-more state after each request.
                        recyclerListView.finishLoading();
                    }
                });
    }
}
