/*
 * Shows a paged list of articles of one fixed type (ARTICLE_ID_ZHENG_CE) beneath a header of four
 * tiles, and each tile opens ArticleListActivity with a title and a type id. onCreate builds the
 * HomeService. onCreateView then sets up the list, the adapter and the header, registers the
 * refresh listener and asks for the first page, in that order. reqArticleList is the one request
 * path for the first load, pull-to-refresh and load more. mPageNo and mList are the state it
 * shares with those paths; the adapter renders mList.
 */
package com.platform.as.conscription.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.library.recycler.widget.RefreshLayout;
import com.library.recycler.widget.RefreshRecyclerView;
import com.platform.as.conscription.R;
import com.platform.as.conscription.base.http.RetrofitUtil;
import com.platform.as.conscription.base.observer.ResponseObserver;
import com.platform.as.conscription.base.observer.ThreadTransformer;
import com.platform.as.conscription.base.ui.BaseFragment;
import com.platform.as.conscription.entity.NewsEntity;
import com.platform.as.conscription.entity.NewsResponse;
import com.platform.as.conscription.home.ArticleConfig;
import com.platform.as.conscription.home.adapter.NewsListAdapter;
import com.platform.as.conscription.home.service.HomeService;
import com.platform.as.conscription.util.ListUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class HomePolicyFragment extends BaseFragment implements View.OnClickListener {
    private RefreshRecyclerView mRefreshRecycler;
    private RecyclerView mRecyclerView;
    private HomeService mService;
    private List<NewsEntity> mList;
    private NewsListAdapter mAdapter;
    /**
     * Last page number merged into mList; it is 0 until the first page with data arrives, and load
     * more asks for mPageNo + 1.
     */
    private int mPageNo = 0;
    /**
     * Sent as the page size on every request, and also the threshold below which a refreshed first
     * page turns load more off.
     */
    private int mPageSize = 20;
    private View mHeaderView;

    public HomePolicyFragment() {

    }

    /**
     * The arguments Bundle is empty and nothing in this class reads it.
     */
    public static HomePolicyFragment newInstance() {
        Bundle args = new Bundle();
        HomePolicyFragment fragment = new HomePolicyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so the service exists before onCreateView fires the first request.
        mService = RetrofitUtil.getInstance().create(HomeService.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_policy_fragment, container, false);
        mRefreshRecycler = view.findViewById(R.id.recyclerView);

        // This list is handed to the adapter; reqArticleList edits it in place and then notifies
        // the adapter.
        mList = new ArrayList<>();
        mRecyclerView = mRefreshRecycler.getRecyclerView();
        mAdapter = new NewsListAdapter(mList);
        mRefreshRecycler.setAdapter(mAdapter);

        // addHeaderView needs mAdapter and mRecyclerView from the lines above, so it must run
        // after them.
        addHeaderView();
        initRefresh();
        // The first load goes through the refresh path, so it asks for page 1 and clears the list.
        reqArticleList(true);
        return view;
    }

    private void addHeaderView() {
        // The recycler's parent is passed only so the header's layout params resolve; attachToRoot
        // is false because the adapter adds the header itself.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_home_policy, (ViewGroup) mRecyclerView.getParent(), false);
        RelativeLayout buweiLayout = mHeaderView.findViewById(R.id.layout_buwei);
        RelativeLayout difangLayout = mHeaderView.findViewById(R.id.layout_difang);
        RelativeLayout jieduLayout = mHeaderView.findViewById(R.id.layout_jiedu);
        RelativeLayout zhutiLayout = mHeaderView.findViewById(R.id.layout_zhuti);
        buweiLayout.setOnClickListener(this);
        difangLayout.setOnClickListener(this);
        jieduLayout.setOnClickListener(this);
        zhutiLayout.setOnClickListener(this);
        mAdapter.addHeaderView(mHeaderView);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Each case targets the same activity and differs only in the "name" title extra and the
        // "newsType" id extra.
        switch (v.getId()) {
            case R.id.layout_buwei:
                intent.setClass(activity, ArticleListActivity.class);
                intent.putExtra("name", "部委政策");
                intent.putExtra("newsType", ArticleConfig.ARTICLE_ID_BU_WEI_ZHENG_CE);//部委政策
                break;
            case R.id.layout_difang:
                intent.setClass(activity, ArticleListActivity.class);
                intent.putExtra("name", "地方政策");
                intent.putExtra("newsType", ArticleConfig.ARTICLE_ID_DI_FANG_ZHENG_CE);//地方政策
                break;
            case R.id.layout_jiedu:
                intent.setClass(activity, ArticleListActivity.class);
                intent.putExtra("name", "政策解读");
                intent.putExtra("newsType", ArticleConfig.ARTICLE_ID_ZHENG_CE_JIE_DU);//政策解读
                break;
            case R.id.layout_zhuti:
                intent.setClass(activity, ArticleListActivity.class);
                intent.putExtra("name", "直招士官");
                intent.putExtra("newsType", ArticleConfig.ARTICLE_ID_ZHI_ZHAO_SHI_GUAN);
                break;
        }
        startActivity(intent);
    }

    private void initRefresh() {
        mRefreshRecycler.setRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1.
                reqArticleList(true);
                // A short first page turned load more off; the refresh may bring a full one.
                mRefreshRecycler.setEnableLoadMore(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more asks for the page after mPageNo.
                reqArticleList(false);
            }
        });
    }

    private void reqArticleList(boolean isRefresh) {
        // Example: after three loaded pages mPageNo is 3, so load more requests page 4; a refresh
        // ignores mPageNo and requests 1.
        int pageNo = 1;
        if (!isRefresh) {
            pageNo = mPageNo + 1;
        }
        // The subscription is disposed on the fragment's DESTROY event, so the callbacks below
        // never touch the views of a destroyed fragment.
        mService.getArticleList(pageNo, mPageSize, ArticleConfig.ARTICLE_ID_ZHENG_CE)
                .compose(new ThreadTransformer<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResponseObserver<NewsResponse>() {
                    @Override
                    public void onSuccess(NewsResponse response) {
                        // A null response or empty data leaves mList and mPageNo untouched, so a
                        // later load more retries the same page number.
                        if (response != null && ListUtil.isNotEmpty(response.getData())) {
                            if (isRefresh) {
                                //刷新
                                mPageNo = 1;
                                mList.clear();
                            }
                            if (!isRefresh) {
                                //加载更多
                                mPageNo++;
                            }
                            // Only a refreshed first page is checked. Example: with mPageSize 20,
                            // a refresh returning 12 items disables load more, while a load-more
                            // page of 12 does not.
                            if (isRefresh && response.getData().size() < mPageSize) {
                                //没有更多数据了，禁用加载更多
                                mRefreshRecycler.setEnableLoadMore(false);
                            }
                            mList.addAll(response.getData());
                        }
                        // This runs even when nothing was added, so the adapter is notified for
                        // empty responses too.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String message) {
                        // mPageNo is not advanced on error, so the next load more asks for the
                        // same page again.
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        // Ends the list's refresh or load-more state once the request completes.
                        mRefreshRecycler.finishLoading();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
