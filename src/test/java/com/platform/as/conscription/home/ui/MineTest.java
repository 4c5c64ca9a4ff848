/*
 * Drives the mine tab and the history and collection screens against the test server. The tab
 * shows a login prompt until a user logs in, then that user's name and education, and its four
 * rows open history (type 1), collection (type 2), my questions (type 2) and settings, or the
 * login screen when logged out. History is seeded by fetching article pages as the web view would,
 * collection by posting to the collection endpoint, and open() taps a row by index and returns the
 * intent it produced.
 */
package com.platform.as.conscription.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.library.recycler.widget.RefreshRecyclerView;
import com.platform.as.conscription.ASApplication;
import com.platform.as.conscription.AppTestBase;
import com.platform.as.conscription.R;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;

import org.junit.Test;

/** Job 9 (the mine tab) and job 17 (history and collection). */
public class MineTest extends AppTestBase {
    /**
     * Row labels in adapter order; open() checks row i's label against ROWS[i] before tapping it.
     */
    private static final String[] ROWS = {"历史记录", "我的收藏", "我的问题", "设置"};

    @Test
    public void mineTabLogsInThenShowsTheUserAndOpensItsRows() throws Exception {
        // Registering without logging in leaves the tab on its login prompt.
        register(MOBILE, PASSWORD);
        HomeActivity home = mineTab();
        View mine = AccountTest.mine(home);
        assertEquals("请登录", text(mine, R.id.tv_mine_name));
        mine.findViewById(R.id.tv_mine_name).performClick();
        LoginActivity login = openNext(home, LoginActivity.class);
        type(login, R.id.et_login_phone, MOBILE);
        type(login, R.id.et_login_password, PASSWORD);
        AccountTest.click(login, R.id.btn_login);
        waitFor("login", login::isFinishing);
        // Login finishes and starts a fresh HomeActivity, so the tab is tapped again on the new
        // instance.
        home = openNext(login, HomeActivity.class);
        AccountTest.click(home, R.id.tv_mine);
        mine = AccountTest.mine(home);
        assertEquals("张三", text(mine, R.id.tv_mine_name));
        assertEquals("本科", text(mine, R.id.tv_mine_info));
        assertEquals(1, open(home, 0, HistoryActivity.class).getIntExtra("type", 0));
        assertEquals(2, open(home, 1, HistoryActivity.class).getIntExtra("type", 0));
        assertEquals(2, open(home, 2, QuestionActivity.class).getIntExtra("type", 0));
        open(home, 3, SettingsActivity.class);
    }

    @Test
    public void mineRowsAskForLoginFirst() {
        HomeActivity home = mineTab();
        for (int i = 0; i < ROWS.length; i++) {
            open(home, i, LoginActivity.class);
        }
    }

    @Test
    public void historyAndCollectionListTheUsersArticles() throws Exception {
        login();
        int id = ASApplication.getInstance().getLoginEntity().getId();
        // the article pages WebViewActivity was told to load for a row's extras, read as its WebView would
        for (int article : new int[]{3, 5}) {
            // Loading articles 3 and 5 with the same extras a list row would pass puts them into
            // the user's history.
            try (InputStream page = new URL(WebViewTest.loaded(new Intent()
                    .putExtra("newsType", 0).putExtra("newsDetail", article))).openStream()) {
                page.readAllBytes();
            }
        }
        post("index/User/Collection", "user_id=" + id + "&articId=7");
        HomeActivity home = mineTab();
        // The intent the row produced is used to launch the screen, so the type extra under test
        // is the one the tab actually sent.
        HistoryActivity history = launch(HistoryActivity.class, open(home, 0, HistoryActivity.class));
        assertEquals("历史记录", text(history.getWindow().getDecorView(), R.id.tv_head_title));
        assertRows(history, "应征青年政治考核须知", "征兵体检标准解读");
        HistoryActivity collection = launch(HistoryActivity.class, open(home, 1, HistoryActivity.class));
        assertEquals("我的收藏", text(collection.getWindow().getDecorView(), R.id.tv_head_title));
        assertRows(collection, "入伍优待金发放说明");
    }

    // issue 16: a failed load more asks for the same page again
    @Test
    public void historyAsksForAFailedPageAgain() throws Exception {
        login();
        int id = ASApplication.getInstance().getLoginEntity().getId();
        // Twenty-one viewed articles are one more than a first page of 20, so a second page is
        // needed.
        for (int article = 1; article <= 21; article++) {
            try (InputStream page = new URL(server.baseUrl() + "index/apiget/getArticInfo/articId/" + article
                    + "/user_id/" + id).openStream()) {
                page.readAllBytes();
            }
        }
        RefreshRecyclerView list = launch(HistoryActivity.class).findViewById(R.id.recyclerView);
        waitForRows(list.getRecyclerView(), 20);
        // After loadMoreFails, one more scroll must still end with 21 rows, which means the page
        // that failed is asked for again.
        loadMoreFails(list);
        scrollToEnd(list);
        waitForRows(list.getRecyclerView(), 21);
    }

    private static HomeActivity mineTab() {
        HomeActivity home = launch(HomeActivity.class);
        AccountTest.click(home, R.id.tv_mine);
        return home;
    }

    /** Taps row i of the mine tab and returns the screen it asked for. */
    private static Intent open(HomeActivity home, int i, Class<? extends android.app.Activity> expected) {
        RecyclerView rows = AccountTest.mine(home).findViewById(R.id.gridView);
        waitForRows(rows, ROWS.length);
        View row = rows.findViewHolderForAdapterPosition(i).itemView;
        assertEquals(ROWS[i], text(row, R.id.tv_mine_title));
        row.performClick();
        return nextStarted(home, expected);
    }

    /** The list shows these titles, newest first, and the only page turned load more off. */
    private static void assertRows(HistoryActivity screen, String... titles) throws Exception {
        RefreshRecyclerView list = screen.findViewById(R.id.recyclerView);
        RecyclerView recycler = list.getRecyclerView();
        waitForRows(recycler, titles.length);
        // The count must match exactly, not just reach titles.length, so no extra rows came back.
        assertEquals(titles.length, recycler.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(recycler.findViewHolderForAdapterPosition(i).itemView, R.id.tv_title));
        }
        // mLoadMoreEnabled is private in RefreshRecyclerView, so it is read by reflection; false
        // means the single short page stopped paging.
        Field enabled = RefreshRecyclerView.class.getDeclaredField("mLoadMoreEnabled");
        enabled.setAccessible(true);
        assertFalse(enabled.getBoolean(list));
    }
}
