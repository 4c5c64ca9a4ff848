/*
 * Shows a paged, pull-to-refresh list of notifications fetched with
 * HomeService.getNotificationList. onCreateView builds the adapter over mList and requests page 1
 * as a refresh. The refresh listener repeats that, and load more asks for the page after mPageNo.
 * Successful responses update mPageNo and add items to mList, which the adapter shares. The
 * request is bound to the DESTROY event, so late results are dropped, and errors show their
 * message as a toast.
 */
package com.platform.as.conscription.home.ui;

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
import com.platform.as.conscription.entity.ListResponse;
import com.platform.as.conscription.home.adapter.NotifyListAdapter;
import com.platform.as.conscription.home.bean.NotifyBean;
import com.platform.as.conscription.home.service.HomeService;
import com.platform.as.conscription.util.ListUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class HomeNotifyFragment extends BaseFragment {
    /**
     * Last page that returned data; an empty response does not advance it, so the next load more
     * asks for the same page again.
     */
    private int mPageNo = 0;
    /**
     * Sent as the page size, and compared with the first page's length to decide whether load more
     * stays on.
     */
    private int mPageSize = 10;
    /**
     * Held by mAdapter; changed in place and never reassigned after onCreateView.
     */
    private List<NotifyBean> mList;

    private RefreshRecyclerView mRefreshRecycler;
    private RecyclerView mRecyclerView;
    private NotifyListAdapter mAdapter;
    private HomeService mService;

    public HomeNotifyFragment() {
    }

    public static HomeNotifyFragment newInstance() {
        Bundle args = new Bundle();
        HomeNotifyFragment fragment = new HomeNotifyFragment();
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
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View v = inflater.inflate(R.layout.home_notify_fragment, container, false);
        mRefreshRecycler = v.findViewById(R.id.recyclerView);
        mList = new ArrayList<>();
        mAdapter = new NotifyListAdapter(mList);
        mRefreshRecycler.setAdapter(mAdapter);
        initRefresh();
        // Loads page 1 as a refresh, so a first page under 10 items turns load more off at once.
        reqNotifyList(true);
        return v;
    }

    private void initRefresh() {
        mRefreshRecycler.setRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout pullLayout) {
                reqNotifyList(true);
                // A short first page turned load more off; the refresh may bring a full one.
                mRefreshRecycler.setEnableLoadMore(true);
            }

            @Override
            public void onLoadMore(RefreshLayout pullLayout) {
                reqNotifyList(false);
            }
        });
    }

    private void reqNotifyList(final boolean isRefresh) {
        // Example: with mPageNo at 2, load more requests page 3, while a refresh always requests
        // page 1.
        int pageNo = isRefresh ? 1 : mPageNo + 1;
        mService.getNotificationList(pageNo, mPageSize).compose(new ThreadTransformer()).compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResponseObserver<ListResponse<NotifyBean>>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onSuccess(ListResponse<NotifyBean> response) {
                        // A null or empty page changes nothing: a refresh does not clear the list
                        // and mPageNo stays where it was.
                        if (response != null && ListUtil.isNotEmpty(response.getData())) {
                            if (isRefresh) {
                                mPageNo = 1;
                                mList.clear();
                            }
                            if(!isRefresh){
                                mPageNo++;
                            }
                            // A first page shorter than 10 items turns load more off. onRefresh in
                            // this class turns it back on.
                            if (isRefresh && response.getData().size() < mPageSize) {
                                mRefreshRecycler.setEnableLoadMore(false);
                            }
                            // A refresh cleared the list above, so this replaces its contents;
                            // load more appends.
                            mList.addAll(response.getData());
                        }
                        // Runs on every success, including empty pages.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        // Stops the refresh or load-more spinner once the request ends.
                        mRefreshRecycler.finishLoading();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
