/*
 * Builds the home tab: a pull-to-refresh news list whose header holds an image banner, a one-line
 * notice and a grid of fixed operation shortcuts. onCreate makes the HomeService client.
 * onCreateView then wires the list, header and refresh listener and starts three requests (a news
 * page, banner images, the notice). Their responses fill the shared lists mNewsList and mImgUrls
 * or set the notice text. Every request is bound to the fragment's DESTROY event, so results that
 * arrive later are dropped. Taps on the search bar and on the notice open other activities through
 * onClick.
 */
package com.platform.as.conscription.home.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.library.recycler.widget.RecyclerListView;
import com.library.recycler.widget.RefreshLayout;
import com.library.recycler.widget.RefreshRecyclerView;
import com.platform.as.conscription.R;
import com.platform.as.conscription.base.http.RetrofitUtil;
import com.platform.as.conscription.base.observer.ResponseObserver;
import com.platform.as.conscription.base.observer.ThreadTransformer;
import com.platform.as.conscription.base.ui.BaseFragment;
import com.platform.as.conscription.entity.DataResponse;
import com.platform.as.conscription.entity.ListResponse;
import com.platform.as.conscription.entity.NewsEntity;
import com.platform.as.conscription.entity.NewsResponse;
import com.platform.as.conscription.home.ArticleConfig;
import com.platform.as.conscription.home.adapter.NewsListAdapter;
import com.platform.as.conscription.home.adapter.OperationListAdapter;
import com.platform.as.conscription.home.bean.BannerEntity;
import com.platform.as.conscription.home.bean.NotifyBean;
import com.platform.as.conscription.home.bean.OperationBean;
import com.platform.as.conscription.home.service.HomeService;
import com.platform.as.conscription.util.CacheDataUtil;
import com.platform.as.conscription.util.ListUtil;
import com.platform.as.conscription.util.Mobile;
import com.platform.as.conscription.util.StringUtil;
import com.platform.as.conscription.widget.GlideImageLoader;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeMainFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Last news page loaded; 0 means none yet, so the first non-refresh request asks for page 1.
     */
    private int mPageNo = 0;
    /**
     * Page size sent to the server, and the length below which a refreshed first page turns off
     * load more.
     */
    private int mPageSize = 4;
    /**
     * Backing list held by mAdapter; it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private List<NewsEntity> mNewsList;
    /**
     * Shared with the banner widget through setImages and read by position in the click handler,
     * so it is cleared and refilled, never reassigned.
     */
    private List<BannerEntity> mImgUrls;

    private List<OperationBean> operationList;
    private View mSearchView;
    private RefreshRecyclerView mRefreshRecycler;
    private RecyclerView mRecyclerView;
    private NewsListAdapter mAdapter;
    private View headerView;
    private TextView tvNotify;
    private HomeService service;
    /** 首页banner图片轮播 */
    private static final int HEAD_VIEW_BANNER = 1;
    /** 用户通知 */
    private static final int HEAD_VIEW_NOTIFY = 2;
    /** 资讯列表 */
    private static final int HEAD_VIEW_SELECT = 0;

    /**
     * Set only by requestNotify; onClick ignores notice taps while it is null.
     */
    private NotifyBean mNotifyBean;

    public static HomeMainFragment newInstance() {
        Bundle args = new Bundle();
        HomeMainFragment fragment = new HomeMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = RetrofitUtil.getInstance().create(HomeService.class);
    }

    @RequiresApi(api = 21)
    @TargetApi(23)
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View v = inflater.inflate(R.layout.home_main_fragment, container, false);
        // Both lists must exist before the adapter and banner are built, since those keep
        // references to them.
        mNewsList = new ArrayList<>();
        mImgUrls = new ArrayList<>();
        mSearchView = v.findViewById(R.id.layout_home_main_search);
        mSearchView.setOnClickListener(this);
        mRefreshRecycler = v.findViewById(R.id.recyclerView);
        mRecyclerView = mRefreshRecycler.getRecyclerView();
        mAdapter = new NewsListAdapter(mNewsList);
        mAdapter.addItemsBg(true);
        mRefreshRecycler.setAdapter(mAdapter);
        addRefreshListener();
        // The header must be inflated before addBanner and addOperation, which look up views
        // inside headerView. initOperations must also run before addOperation fills its adapter.
        addHeaderView();
        // The initial load passes false, so with mPageNo at 0 it requests page 1. A short first
        // page therefore does not disable load more; only an empty later page does.
        requestNewList(false);
        requestBanner();
        requestNotify();
        initOperations();
        // Starts the banner with whatever mImgUrls holds now, usually nothing; requestBanner calls
        // addBanner again once images arrive.
        addBanner();
        addOperation();
        return v;
    }

    private void addHeaderView() {
        // Inflated against the list's parent for layout params but not attached, because the
        // adapter adds it as a header row.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_home_main, (ViewGroup)
                mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(headerView);
        tvNotify = headerView.findViewById(R.id.tv_home_header_notify);
        tvNotify.setOnClickListener(this);
    }

    private void addBanner() {
        Banner banner = headerView.findViewById(R.id.banner);
        // Each call resets images, loader and click listener and restarts autoplay at 3000 ms per
        // slide.
        banner.setDelayTime(3000);
        banner.setImages(mImgUrls).setImageLoader(new GlideImageLoader()).setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(int position) {
                BannerEntity entity = mImgUrls.get(position);
                // Only entries with is_jump above 1 and a non-blank URL open a page; other taps
                // are ignored.
                if (entity != null && entity.getIs_jump() > 1 && StringUtil.isNotBlank(entity.getUrl())) {
                    startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("applyType", 99).putExtra("url",
                            entity.getUrl()));
                }
            }
        }).start();
    }

    private void addNotify(String notify) {
        // The notice is padded to the screen width by checkMsgLength before it is shown.
        tvNotify.setText(checkMsgLength(tvNotify, notify));
        tvNotify.requestFocus();
    }

    private void addOperation() {
        RecyclerListView operationListView = headerView.findViewById(R.id.home_header_operation_recyclerView);
        operationListView.setAdapter(new OperationListAdapter(operationList));
    }

    private void initOperations() {
        operationList = new ArrayList<>();
        // Ids, strNames and imgIds are parallel arrays. The loop runs over Ids, so the other two
        // need at least as many entries.
        for (int i = 0; i < OperationBean.Ids.length; i++) {
            OperationBean bean = new OperationBean();
            bean.name = OperationBean.strNames[i];
            bean.imgId = OperationBean.imgIds[i];
            bean.id = OperationBean.Ids[i];
            operationList.add(bean);
        }
    }

    private void getBannerCacheData() {
        Gson gson = new GsonBuilder().create();
        List<BannerEntity> list = gson.fromJson(CacheDataUtil.getCacheData("http://203.0.113.1/index/apiget/getRotationImg"),
                new TypeToken<List<BannerEntity>>() {}.getType());
        if (ListUtil.isEmpty(list)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            BannerEntity entity = list.get(i);
            System.out.println(entity.logo);
            mImgUrls.add(entity);
        }
        addBanner();
    }

    private void saveCacheBanner(List<BannerEntity> list) {
        Gson gson = new GsonBuilder().create();
        CacheDataUtil.saveCacheData("http://203.0.113.1/index/apiget/getRotationImg", gson.toJson(list));
    }

    private void requestBanner() {
        service.getBanner().compose(new ThreadTransformer()).compose(this.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new
                ResponseObserver<ListResponse<BannerEntity>>() {
                    @Override
                    public void onSuccess(ListResponse<BannerEntity> response) {
                        List<BannerEntity> list = response.getData();
                        // A null or empty banner list leaves the current images untouched.
                        if (ListUtil.isNotEmpty(list)) {
                            mImgUrls.clear();
                            mImgUrls.addAll(list);
                            addBanner();
                        }
                    }
                });
    }

    private void requestNewList(final boolean isRefresh) {
        // Example: after two loads mPageNo is 2, so load more asks for page 3, while a refresh
        // always asks for page 1.
        int pageNo = isRefresh ? 1 : mPageNo + 1;
        service.getArticleList(pageNo, mPageSize, ArticleConfig.ARTICLE_ID_TONG_ZHI).compose(new ThreadTransformer()).compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResponseObserver<NewsResponse>() {
                    @Override
                    public void onSuccess(NewsResponse response) {
                        List<NewsEntity> list = response.getData();
                        // mPageNo advances on any success, even when the returned page is empty.
                        if (isRefresh) {
                            mPageNo = 1;
                        } else {
                            mPageNo++;
                        }
                        // With mPageSize 4, a refresh returning 3 items disables load more; a
                        // load-more page disables it only when empty.
                        if (isRefresh && ListUtil.getSize(list) < mPageSize) {
                            mRefreshRecycler.setEnableLoadMore(false);
                        }
                        if (!isRefresh && ListUtil.isEmpty(list)) {
                            mRefreshRecycler.setEnableLoadMore(false);
                        }
                        if (ListUtil.isNotEmpty(list)) {
                            if (isRefresh) {
                                // A refresh replaces the list, while load more appends to it.
                                mNewsList.clear();
                                mNewsList.addAll(list);
                            } else {
                                mNewsList.addAll(list);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Stops the refresh or load-more spinner whether or not data came back.
                        mRefreshRecycler.finishLoading();
                    }
                });
    }

    private void requestNotify() {
        service.getNotify(1, 20, 1).compose(new ThreadTransformer()).compose(this.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new
                ResponseObserver<DataResponse<NotifyBean>>() {
                    @Override
                    public void onSuccess(DataResponse<NotifyBean> response) {
                        if (response != null && response.getData() != null) {
                            mNotifyBean = response.getData();
                            // A blank title leaves the notice text as it was, though the bean is
                            // still kept for taps.
                            if (StringUtil.isNotBlank(mNotifyBean.title)) {
                                addNotify(mNotifyBean.title);
                            }
                        }
                    }
                });
    }

    private void addRefreshListener() {
        mRefreshRecycler.setRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout pullLayout) {
                requestNewList(true);
                // Re-enables load more after an earlier short or empty page switched it off; the
                // refresh response may switch it off again.
                mRefreshRecycler.setEnableLoadMore(true);
            }

            @Override
            public void onLoadMore(RefreshLayout pullLayout) {
                requestNewList(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Pads the message with spaces so it fills the available screen width
    private String checkMsgLength(TextView text, String msg) {
        float spaceWidth = text.getPaint().measureText(" ");
        float textWidth = text.getPaint().measureText(msg);
        int txtMarginLeftWidth = text.getLeft();
        // Width left for the text: screen width minus horizontal padding and the view's left
        // offset.
        float width = Mobile.SCREEN_WIDTH - text.getPaddingLeft() - text.getPaddingRight() - txtMarginLeftWidth;
        if (width > textWidth) {
            // Example: 1000 px free, a 400 px message and 10 px per space give 60 trailing spaces.
            // A message as wide as the free width or wider is returned unchanged.
            int spaceLen = (int) ((width - textWidth) / spaceWidth);
            StringBuilder builder = new StringBuilder(msg);
            for (int i = 0; i < spaceLen; i++) {
                builder.append(" ");
            }
            return builder.toString();
        } else {
            return msg;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_home_main_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.tv_home_header_notify:
                // Before requestNotify succeeds there is no notice to open, so the tap does
                // nothing.
                if (mNotifyBean != null) {
                    startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("newsType", 1).putExtra("newsDetail", mNotifyBean
                            .getId()).putExtra("title", mNotifyBean.getTitle()));
                }
                break;
        }
    }
}
