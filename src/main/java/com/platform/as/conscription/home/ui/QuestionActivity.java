/*
 * Shows a paged, pull-to-refresh list of questions, either all questions or the logged-in user's
 * own. The type comes from the launching intent. request builds the call for that type and page,
 * runs it off the main thread, and keeps it bound to the screen's lifetime. Its results go into
 * one list that the adapter shows. A refresh restarts at page 1 and replaces the list. Load-more
 * fetches the next page and appends to it.
 */
package com.platform.as.conscription.home.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.library.recycler.widget.RefreshLayout;
import com.library.recycler.widget.RefreshRecyclerView;
import com.platform.as.conscription.ASApplication;
import com.platform.as.conscription.R;
import com.platform.as.conscription.base.http.RetrofitUtil;
import com.platform.as.conscription.base.observer.ResponseObserver;
import com.platform.as.conscription.base.observer.ThreadTransformer;
import com.platform.as.conscription.base.ui.BaseActivity;
import com.platform.as.conscription.entity.ListResponse;
import com.platform.as.conscription.entity.QuestionEntity;
import com.platform.as.conscription.home.adapter.QuestionListAdapter;
import com.platform.as.conscription.home.service.HomeService;
import com.platform.as.conscription.util.ListUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 问题列表：type 1 所有问题(在线服务)，type 2 当前用户的问题(我的问题)
 */
public class QuestionActivity extends BaseActivity {
    private static final int PAGE_SIZE = 20;

    private int type;
    private RefreshRecyclerView recyclerListView;
    private QuestionListAdapter adapter;
    private List<QuestionEntity> list = new ArrayList<>();
    private int page = 1;

    @Override
    public int initLayout() {
        return R.layout.activity_question;
    }

    @Override
    public void getViewById() {
        // Any value other than 2, including a missing extra, shows all questions.
        type = getIntent().getIntExtra("type", 1);
        title.setText(type == 2 ? "我的问题" : "在线服务");
        TextView ask = $(R.id.tv_head_right);
        ask.setText("提问");
        ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(QuestionActivity.this, CommitQuestionActivity.class));
            }
        });
        recyclerListView = $(R.id.recyclerView);
        adapter = new QuestionListAdapter(list);
        recyclerListView.setAdapter(adapter);
        recyclerListView.setRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                request(true);
                // A refresh re-enables paging, which an earlier short page may have turned off.
                recyclerListView.setEnableLoadMore(true);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                request(false);
            }
        });
    }

    @Override
    protected void onResume() {
        // onResume also runs right after the first onCreate, so the list loads once when the
        // screen opens, without a separate call.
        super.onResume();
        // Loads again each time the screen shows, so a question just asked is listed.
        request(true);
        recyclerListView.setEnableLoadMore(true);
    }

    /**
     * page changes before the call is made. A refresh sets it to 1; load-more raises it, so the
     * first load-more after a refresh asks for page 2.
     */
    private void request(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        HomeService service = RetrofitUtil.getInstance().create(HomeService.class);
        Observable<ListResponse<QuestionEntity>> observable;
        if (type == 2) {
            // The "my questions" list needs a logged-in user stored on the application, whose id
            // is sent as text.
            String userId = String.valueOf(ASApplication.getInstance().getLoginEntity().getId());
            observable = service.getMyQuestionList(userId, page, PAGE_SIZE);
        } else {
            observable = service.getQuestionList(page, PAGE_SIZE);
        }
        // The call is disposed when the activity is destroyed, so callbacks do not reach a
        // finished screen.
        observable.compose(new ThreadTransformer<ListResponse<QuestionEntity>>())
                .compose(this.<ListResponse<QuestionEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<ListResponse<QuestionEntity>>() {
                    @Override
                    public void onSuccess(ListResponse<QuestionEntity> response) {
                        // The list is cleared only when data arrives, so a failed refresh keeps
                        // the old items on screen.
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
                        Toast.makeText(QuestionActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        // Ends the refresh or load-more indicator after both success and error.
                        recyclerListView.finishLoading();
                    }
                });
    }
}
