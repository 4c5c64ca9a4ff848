/*
 * Shows a paged list of articles for one category: the title and category number come from the
 * intent, and results are shown through a CommonMultiAdapter. A refresh resets the page counter to
 * 1 and replaces the list. Load more advances the counter and appends, and it steps back if the
 * request fails. When showHead is set, the search entry is hidden and a header is added. Its three
 * entries each open a new ArticleListActivity for another category.
 */
package com.platform.as.conscription.home.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.platform.as.conscription.home.ArticleConfig;
import com.platform.as.conscription.home.service.HomeService;
import com.platform.as.conscription.widget.ProgressDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class ArticleListActivity extends BaseActivity implements
		View.OnClickListener {

	private RefreshRecyclerView recyclerListView;
	private List<NewsEntity> list;
	private CommonMultiAdapter adapter;
	private TextView search;

	private int newsType;
	private int page = 1;// 默认第一页
	private boolean showHead;

	@Override
	public int initLayout() {
		return R.layout.activity_history;
	}

	@Override
	public void getViewById() {
		// The starting intent must carry extras with "name" and "newsType"; getExtras() returns
		// null when an intent has none.
		String name = getIntent().getExtras().getString("name");
		newsType = getIntent().getExtras().getInt("newsType");

		title.setText(name);

		list = new ArrayList<>();

		recyclerListView = $(R.id.recyclerView);
		search = $(R.id.tv_news_search);
		showHead = getIntent().getBooleanExtra("showHead", false);
		adapter = new CommonMultiAdapter(list);
		recyclerListView.setAdapter(adapter);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ArticleListActivity.this,
						SearchActivity.class));
			}
		});

		// A refresh switches load more back on, because reaching the last page turns it off inside
		// request.
		recyclerListView.setRefreshListener(new RefreshLayout.RefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				request(true);
				recyclerListView.setEnableLoadMore(true);
			}

			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				request(false);
			}
		});
		// The header is only added in showHead mode, which defaults to false when the extra is
		// missing.
		if (showHead) {
			search.setVisibility(View.GONE);
			addHeaderView();
		}
		// The first load runs as a refresh, so it asks for page 1.
		request(true);
	}

	/**
	 * The header is inflated against the list's parent only to get layout params; attachToRoot is
	 * false, so the adapter alone places it.
	 */
	private void addHeaderView() {
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.layout_header_benfit,
				(ViewGroup) recyclerListView.getParent(), false);
		headerView.findViewById(R.id.rl_serviceman)
				.setOnClickListener(ArticleListActivity.this);
		headerView.findViewById(R.id.rl_award)
				.setOnClickListener(ArticleListActivity.this);
		headerView.findViewById(R.id.rl_leave)
				.setOnClickListener(ArticleListActivity.this);
		adapter.addHeaderView(headerView);
	}

	/**
	 * Each header entry sets its own title and category on the new screen. The new intent has no
	 * showHead extra, so the opened list shows the search entry and no header.
	 */
	@Override
	public void onClick(View v) {
		Intent i = new Intent(this, ArticleListActivity.class);
		switch (v.getId()) {
		case R.id.rl_serviceman:
			i.putExtra("name", "义务兵优抚").putExtra("newsType", ArticleConfig.ARTICLE_ID_YOU_FU);
			break;
		case R.id.rl_award:
			i.putExtra("name", "大学生奖励").putExtra("newsType", ArticleConfig.ARTICLE_ID_DA_XUE_SHENG_JIANG_LI);
			break;
		case R.id.rl_leave:
			i.putExtra("name", "退伍安置").putExtra("newsType", ArticleConfig.ARTICLE_ID_TUI_WU_AN_ZHI);
			break;
		}
		startActivity(i);
	}

	/**
	 * The page counter is moved before the call. For example, on page 2 a load more asks for page
	 * 3; if that fails, onError steps back to 2, so the next load more asks for page 3 again.
	 */
	private void request(final boolean isRefresh) {
		// Each call shows its own dialog, and onSuccess, onError and onFinish all dismiss it.
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.show();
		if (isRefresh) {
			page = 1;
		} else {
			page++;
		}
		RetrofitUtil.getInstance().create(HomeService.class)
				.getArticleList(page, 20, newsType)
				.compose(new ThreadTransformer<NewsResponse>())
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new ResponseObserver<NewsResponse>() {
					@Override
					public void onSuccess(NewsResponse newsResponse) {
						dialog.dismiss();
						// A reply whose code is not SUCCESS_CODE leaves the list as it was.
						if (newsResponse.getCode() == ResponseObserver.SUCCESS_CODE) {
							// Page 1 replaces the current items; any later page is appended after
							// them.
							if (page == 1) {
								list.clear();
								list.addAll(newsResponse.getData());
							} else {
								list.addAll(newsResponse.getData());
							}
							// the next page number is advanced when loading more
							if (newsResponse.getExt().getPage_total() <= page) {
								// The counter is treated as the last page once it reaches
								// page_total. For example, with page_total 3 and page 3, load more
								// is switched off until the next refresh. A page_total of 0
								// switches it off right after page 1.
								page = 1;
								recyclerListView.setEnableLoadMore(false);
							}

							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onError(String e) {
						dialog.dismiss();
						// the failed page is asked for again by the next load more
						if (!isRefresh) {
							page--;
						}
						Toast.makeText(ArticleListActivity.this, e,
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						dialog.dismiss();
						// Ends the refresh or load-more animation, whatever the outcome.
						recyclerListView.finishLoading();
					}
				});
	}
}
