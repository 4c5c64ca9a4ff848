/*
 * Checks the search screen: a query submitted from the home bar lists matching titles and a hit
 * opens its article, a blank query shows a toast without building any request, and paging stops
 * once a short page arrives. An Rx assembly hook counts Observables to stand for requests, and the
 * plugins are reset after each test.
 */
package com.platform.as.conscription.home.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.library.recycler.widget.RefreshRecyclerView;
import com.platform.as.conscription.AppTestBase;
import com.platform.as.conscription.R;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

/** Job 5: searching articles by title. */
public class SearchTest extends AppTestBase {

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void searchFromTheHomeBarListsHitsAndAHitOpensTheArticle() {
        HomeActivity home = launch(HomeActivity.class);
        home.findViewById(R.id.layout_home_main_search).performClick();
        SearchActivity search = openNext(home, SearchActivity.class);
        RecyclerView rows = search(search, "报名");
        waitForRows(rows, 5);
        assertEquals(asList("报名材料准备清单", "报名流程一图读懂", "女兵征集报名开始", "大学生征兵网上报名指南", "直招士官报名须知"),
                titles(rows));
        // The click target is the tv_search text in row 2, not the row itself; it must open
        // article 8 with news type 0.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_search).performClick();
        Intent article = nextStarted(search, WebViewActivity.class);
        assertEquals(0, article.getIntExtra("newsType", -1));
        assertEquals(8, article.getIntExtra("newsDetail", -1));
    }

    @Test
    public void blankQueryIsRefusedAndAShortPageEndsPaging() {
        SearchActivity search = launch(SearchActivity.class);
        AtomicInteger asked = new AtomicInteger();
        RxJavaPlugins.setOnObservableAssembly(observable -> {
            asked.incrementAndGet();
            return observable;
        });
        // Two spaces count as blank, so the query is refused and no Observable is assembled.
        RecyclerView rows = search(search, "  ");
        assertEquals("请输入搜索内容", latestToast());
        assertEquals("no request", 0, asked.get());

        RefreshRecyclerView list = search.findViewById(R.id.recyclerView);
        search(search, "政策");
        // A full first page holds 20 rows; the second adds at least one but fewer than 20, so
        // count < 40 and paging must end.
        waitForRows(rows, 20);
        assertEquals(20, rows.getAdapter().getItemCount());
        scrollToEnd(list);
        waitForRows(rows, 21);
        int count = rows.getAdapter().getItemCount();
        assertTrue(count < 40);
        asked.set(0);
        // With paging ended, the extra scroll assembles nothing and the count is unchanged.
        scrollToEnd(list);
        assertEquals(0, asked.get());
        assertEquals(count, rows.getAdapter().getItemCount());
    }

    private static RecyclerView search(SearchActivity search, String query) {
        type(search, R.id.et_search, query);
        search.findViewById(R.id.btn_search).performClick();
        return ((RefreshRecyclerView) search.findViewById(R.id.recyclerView)).getRecyclerView();
    }

    private static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        // Unlike the home list there is no header row, so positions start at 0.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            titles.add(text(rows.findViewHolderForAdapterPosition(i).itemView, R.id.tv_search));
        }
        return titles;
    }
}
