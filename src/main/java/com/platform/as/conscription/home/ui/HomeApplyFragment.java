/*
 * Shows the sign-up tab: a header with four sign-up entries above a paged list of articles from
 * the ARTICLE_ID_BAO_MING category. onCreate builds the service. onCreateView builds the list,
 * adapter, refresh callbacks and header, then loads the first page. reqArticleList replaces or
 * extends mList, which NewsListAdapter renders. Tapping an entry sends a user who is not logged in
 * to LoginActivity, and anyone else to WebViewActivity with an applyType from 1 to 4 and a
 * matching title.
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
import com.platform.as.conscription.util.PreferenceUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class HomeApplyFragment extends BaseFragment implements View.OnClickListener {

    private RefreshRecyclerView mRefreshRecycler;
    private RecyclerView mRecyclerView;
    private NewsListAdapter mAdapter;
    private List<NewsEntity> mList;
    private View mHeaderView;

    private HomeService mService;
    /**
     * Last page that loaded successfully. The next load more asks for mPageNo + 1.
     */
    private int mPageNo = 1;
    /**
     * Page size sent with every request.
     */
    private int mPageSize = 20;


    public static HomeApplyFragment newInstance() {
        Bundle args = new Bundle();
        HomeApplyFragment fragment = new HomeApplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mService = RetrofitUtil.getInstance().create(HomeService.class);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_apply_fragment, container, false);

        mRefreshRecycler = view.findViewById(R.id.recyclerView);
        // mList is created here and handed to the adapter, so each new view starts empty and
        // reqArticleList fills the list in place.
        mList = new ArrayList<>();
        mRecyclerView = mRefreshRecycler.getRecyclerView();
        mAdapter = new NewsListAdapter(mList);
        mRefreshRecycler.setAdapter(mAdapter);
        initRefresh();
        addHeaderView();
        reqArticleList(true);
        return view;
    }

    private void addHeaderView() {
        // The header is inflated against the RecyclerView's parent so it gets matching layout
        // params, but it is not attached there. The adapter places it above the rows.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_home_apply, (ViewGroup) mRecyclerView.getParent(), false);
        mHeaderView.findViewById(R.id.rl_military_server_register).setOnClickListener(this);
        mHeaderView.findViewById(R.id.rl_male_soldiers).setOnClickListener(this);
        mHeaderView.findViewById(R.id.rl_female_soldiers).setOnClickListener(this);
        mHeaderView.findViewById(R.id.rl_sergeant).setOnClickListener(this);
        mAdapter.addHeaderView(mHeaderView);
    }

    /**
     * 点击方法
     * @param view Click event.
     */
    @Override
    public void onClick(View view) {
        // The login check runs before any entry opens, so the sign-up pages are reached only while
        // logged in.
        if (!PreferenceUtil.getInstance().getIsLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        switch (view.getId()) {
            case R.id.rl_military_server_register:
                intent.putExtra("applyType", 1);
                intent.putExtra("title", "兵役登记");
                break;
            case R.id.rl_male_soldiers:
                intent.putExtra("applyType", 2);
                intent.putExtra("title", "男兵报名");
                break;
            case R.id.rl_female_soldiers:
                intent.putExtra("applyType", 3);
                intent.putExtra("title", "女兵报名");
                break;
            case R.id.rl_sergeant:
                intent.putExtra("title", "直招士官报名");
                intent.putExtra("applyType", 4);
                break;
        }
        startActivity(intent);
    }

    private void initRefresh() {
        mRefreshRecycler.setRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                reqArticleList(true);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                reqArticleList(false);
            }
        });
    }


    private void reqArticleList(final boolean isRefresh) {
        // Example: after pages 1 and 2 have loaded, mPageNo is 2 and load more asks for page 3. A
        // refresh always asks for page 1.
        int pageNo = 1;
        if (!isRefresh) {
            pageNo = mPageNo + 1;
        }

        mService.getArticleList(pageNo, mPageSize, ArticleConfig.ARTICLE_ID_BAO_MING).compose(new ThreadTransformer<>())
                .compose(this.<NewsResponse>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResponseObserver<NewsResponse>() {
                    @Override
                    public void onSuccess(NewsResponse response) {
                        // A null or empty response changes neither the list nor mPageNo. A refresh
                        // with no items keeps the old rows, and the next load more asks for the
                        // same page again.
                        if (response != null && ListUtil.isNotEmpty(response.getData())) {
                            if (isRefresh) {
                                // mPageNo is reset only once the refreshed first page has arrived.
                                mPageNo = 1;
                                mList.clear();
                            }
                            mList.addAll(response.getData());
                            if (!isRefresh) {
                                // mPageNo advances only after a successful load more. A failed one
                                // is therefore retried with the same page number, and onError has
                                // no counter to roll back.
                                mPageNo++;
                            }
                        }
                        // The adapter is notified even when nothing was added.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        // Ends the pull-to-refresh or load-more indicator.
                        mRefreshRecycler.finishLoading();
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
