/*
 * Shows a paged list of the logged-in user's articles: reading history when the "type" extra is 1
 * and favourites when it is 2. The type also sets the title and the endpoint name passed to the
 * service. getViewById sets up the list and the refresh callbacks, then starts the first load.
 * request fetches pages of 20 for the user's id and either replaces or extends the shared list,
 * which the inner adapter renders. Tapping a row opens that article in WebViewActivity.
 */
package com.platform.as.conscription.home.ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.library.recycler.adapter.CommonAdapter;
import com.library.recycler.adapter.ViewHolder;
import com.library.recycler.widget.RefreshLayout;
import com.library.recycler.widget.RefreshRecyclerView;
import com.platform.as.conscription.ASApplication;
import com.platform.as.conscription.R;
import com.platform.as.conscription.base.http.RetrofitUtil;
import com.platform.as.conscription.base.observer.ResponseObserver;
import com.platform.as.conscription.base.observer.ThreadTransformer;
import com.platform.as.conscription.base.ui.BaseActivity;
import com.platform.as.conscription.entity.HistoryEntity;
import com.platform.as.conscription.entity.HistoryResponse;
import com.platform.as.conscription.home.service.HomeService;
import com.platform.as.conscription.util.ListUtil;
import com.platform.as.conscription.util.StringUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity {


    /**
     * Screen mode from the intent: 1 for history, 2 for favourites. It is 1 when the extra is
     * absent.
     */
    private int type;
    /**
     * Endpoint name handed to getHistoryList. It is assigned only for types 1 and 2.
     */
    private String url;

    private RefreshRecyclerView recyclerListView;
    private HomeService mService;
    /**
     * Page number of the most recent request, starting at 1.
     */
    private int page = 1;

    /**
     * Backing list shared with the adapter. request changes it in place and then notifies the
     * adapter, so it must stay the same instance.
     */
    private List<HistoryEntity> list = new ArrayList<>();
    private HistoryAdapter adapter;

    @Override
    public void getViewById() {
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            title.setText("历史记录");
            url = "MyHistoricalRead";
        } else if (type == 2) {
            title.setText("我的收藏");
            url = "MyCollectionList";
        }


        // Hides the search box, which this screen does not use.
        findViewById(R.id.tv_news_search).setVisibility(View.GONE);

        recyclerListView = $(R.id.recyclerView);
        mService = RetrofitUtil.getInstance().create(HomeService.class);

        adapter = new HistoryAdapter(list);
        recyclerListView.setAdapter(adapter);
        recyclerListView.setRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                request(true);
                // A refresh turns load more back on, because onSuccess turns it off once the last
                // page has arrived.
                recyclerListView.setEnableLoadMore(true);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                request(false);
            }
        });
        // First load, done the same way as a pull to refresh.
        request(true);
    }

    private void request(final boolean isRefresh) {
        // The user id is read from the application's login entity on every request.
        int userId = ASApplication.getInstance().getLoginEntity().getId();
        // The page moves forward when a request is sent and back when it fails, so the next load
        // more asks for the failed page again.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        mService.getHistoryList(url, String.valueOf(userId), page, 20)
                .compose(new ThreadTransformer<HistoryResponse>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<HistoryResponse>() {
                    @Override
                    public void onSuccess(HistoryResponse response) {
                        // A response with any other code leaves the list unchanged.
                        if (response.getCode() == ResponseObserver.SUCCESS_CODE) {
                            // no further pages to load
                            if (response.getExt().getPage_total() <= page) {
                                // Example: with page_total 3, the load more that fetches page 3
                                // makes 3 <= 3 true and turns load more off.
                                recyclerListView.setEnableLoadMore(false);
                            }
                            // A refresh replaces the whole list, while load more appends the new
                            // page after the rows already shown.
                            if (isRefresh) {
                                list.clear();
                                list.addAll(response.getData());
                            } else {
                                list.addAll(response.getData());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        if (!isRefresh) {
                            // Example: load more raises page from 2 to 3. If that request fails,
                            // page drops back to 2, so the next attempt asks for page 3 again.
                            page--;
                        }
                        Toast.makeText(HistoryActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        // Stops the refresh or load-more indicator.
                        recyclerListView.finishLoading();
                    }
                });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_history;
    }

    /**
     * Renders each HistoryEntity with the item_polify_list row layout.
     */
    private class HistoryAdapter extends CommonAdapter<HistoryEntity> {

        HistoryAdapter(@Nullable List<HistoryEntity> data) {
            super(R.layout.item_polify_list, data);
        }

        @Override
        protected void convert(ViewHolder holder, final HistoryEntity item) {
            // Each row shows the title and the creation time.
            TextView title = holder.getView(R.id.tv_title);
            TextView read = holder.getView(R.id.tv_read);
            title.setText(item.getTitle());
            read.setText(item.getCreate_time());

            ImageView image = holder.getView(R.id.img);
            if (StringUtil.isNotBlank(item.getLogo())) {
                Glide.with(mContext)
                        .load(item.getLogo())
                        .into(image);
            } else {
                // When the logo is blank, the first thumbnail, if any, is shown instead.
                Glide.with(mContext)
                        .load(ListUtil.get(item.getThumb(), 0))
                        .into(image);

            }
            // The item is captured as final so each row opens its own article. The article id goes
            // as "newsDetail", with newsType 0.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                            .putExtra("newsType", 0)
                            .putExtra("newsDetail", item.getId())
                            .putExtra("title", item.getTitle()));
                }
            });
        }
    }
}
