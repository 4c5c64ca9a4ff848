/*
 * Drives the notices, apply and policy tabs of HomeActivity through their lists and checks what
 * they show and start. tab taps a tab and returns the list of the visible fragment, row binds and
 * returns one row, and rows counts adapter items. The notices and policy tests page, scroll to the
 * end and pull to refresh, while the apply test logs in before its header entries open pages. The
 * last test edits the backend's seed lists in place by reflection to force a short first page,
 * then restores them.
 */
package com.platform.as.conscription.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.library.recycler.widget.RefreshRecyclerView;
import com.platform.as.conscription.AppTestBase;
import com.platform.as.conscription.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

import stubs.backend.BackendServer;

/** Jobs 6-8: the notices, apply and policy tabs of HomeActivity. */
public class TabListsTest extends AppTestBase {

    /** Taps the tab and gives the list of the fragment now shown. */
    private static RefreshRecyclerView tab(HomeActivity home, int tabId) {
        home.findViewById(tabId).performClick();
        // Work the tap posts to the main looper, such as a fragment transaction, runs only once
        // the looper is idled, so it is idled before the fragments are searched; otherwise the old
        // fragment or none could be found.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no tab shown");
    }

    private static View row(RefreshRecyclerView list, int position) {
        RecyclerView recycler = list.getRecyclerView();
        // findViewHolderForAdapterPosition gives null for a row with no bound holder, so the list
        // is laid out first; a position still outside the laid-out rows would throw a
        // NullPointerException on itemView.
        layout(recycler);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(RefreshRecyclerView list) {
        // Counts every adapter row, header rows included, so on the policy tab 21 means the header
        // at position 0 plus 20 items after it.
        return list.getRecyclerView().getAdapter().getItemCount();
    }

    @Test
    public void noticesTabPagesRefreshesAndOpensNotice() {
        HomeActivity home = launch(HomeActivity.class);
        RefreshRecyclerView list = tab(home, R.id.tv_notify);
        waitForRows(list.getRecyclerView(), 10);
        assertEquals(10, rows(list));
        assertEquals("征兵咨询电话公布", text(row(list, 0), R.id.tv_title));
        assertEquals("2019-01-12 08:00", text(row(list, 0), R.id.tv_time));
        scrollToEnd(list);
        waitForRows(list.getRecyclerView(), 12);
        assertEquals(12, rows(list));
        assertEquals("征兵报名开始的通知", text(row(list, 11), R.id.tv_title));
        pullToRefresh(list);
        waitFor("page 1 again", () -> rows(list) == 10);
        row(list, 0).performClick();
        // The first row's notice goes to WebViewActivity as newsType 1 with its id in newsDetail,
        // here 12.
        Intent notice = nextStarted(home, WebViewActivity.class);
        assertEquals(1, notice.getIntExtra("newsType", -1));
        assertEquals(12, notice.getIntExtra("newsDetail", -1));
        assertEquals("征兵咨询电话公布", notice.getStringExtra("title"));
    }

    @Test
    public void applyEntriesAskForLoginThenOpenTheirPages() throws Exception {
        HomeActivity home = launch(HomeActivity.class);
        RefreshRecyclerView list = tab(home, R.id.tv_apply);
        waitForRows(list.getRecyclerView(), 3);
        assertEquals("报名材料准备清单", text(row(list, 1), R.id.tv_title));
        assertEquals("报名流程一图读懂", text(row(list, 2), R.id.tv_title));
        View header = row(list, 0);
        int[] ids = {R.id.rl_military_server_register, R.id.rl_male_soldiers, R.id.rl_female_soldiers, R.id.rl_sergeant};
        String[] titles = {"兵役登记", "男兵报名", "女兵报名", "直招士官报名"};
        // login first
        header.findViewById(ids[0]).performClick();
        // Not logged in yet, so the first entry opens LoginActivity instead of a page; after login
        // the test expects HomeActivity to be started again.
        nextStarted(home, LoginActivity.class);
        login();
        nextStarted(home, HomeActivity.class);
        // Once logged in, each header entry opens WebViewActivity with applyType equal to its
        // place in ids plus one, 1 to 4, and its own title.
        for (int i = 0; i < ids.length; i++) {
            header.findViewById(ids[i]).performClick();
            Intent page = nextStarted(home, WebViewActivity.class);
            assertEquals(i + 1, page.getIntExtra("applyType", -1));
            assertEquals(titles[i], page.getStringExtra("title"));
        }
    }

    // issue 8: after a refresh, load more asks for page 2, not page 1 again
    @Test
    public void policyTabEntriesAndPages() {
        HomeActivity home = launch(HomeActivity.class);
        RefreshRecyclerView list = tab(home, R.id.tv_policy);
        waitForRows(list.getRecyclerView(), 21);
        assertEquals("征兵政策热点汇总", text(row(list, 1), R.id.tv_title));
        int[] ids = {R.id.layout_buwei, R.id.layout_difang, R.id.layout_jiedu, R.id.layout_zhuti};
        int[] types = {11, 12, 13, 16};
        String[] names = {"部委政策", "地方政策", "政策解读", "直招士官"};
        for (int i = 0; i < ids.length; i++) {
            // Row 0 is the header holding the four entry buttons; each opens ArticleListActivity
            // with its newsType and name, 11, 12, 13 and 16 in order.
            row(list, 0).findViewById(ids[i]).performClick();
            Intent entry = nextStarted(home, ArticleListActivity.class);
            assertEquals(types[i], entry.getIntExtra("newsType", -1));
            assertEquals(names[i], entry.getStringExtra("name"));
        }
        // The second pass starts from the state the first pass's refresh left, and must again go
        // from 21 rows to 23 with the same row 21 title.
        for (int pass = 0; pass < 2; pass++) {
            assertEquals(21, rows(list));
            scrollToEnd(list);
            waitForRows(list.getRecyclerView(), 23);
            assertEquals(23, rows(list));
            assertEquals("政策汇编第2期", text(row(list, 21), R.id.tv_title));
            pullToRefresh(list);
            waitFor("page 1 again", () -> rows(list) == 21);
        }
    }

    // issue 16: a refresh that brings a full page turns load more back on after a short first page
    @Test
    public void fullRefreshAfterAShortFirstPageLoadsMoreAgain() throws Exception {
        HomeActivity home = launch(HomeActivity.class);
        // Both lists are the backend's live objects, so edits change its next responses; the
        // copies keep the full contents for restoring.
        List<Object> notices = seed("notices"), articles = seed("articles");
        List<Object> allNotices = new ArrayList<>(notices), allArticles = new ArrayList<>(articles);
        // Only the first two notices stay, so the first load of the notices tab gives a short page
        // of 2 rows.
        notices.subList(2, notices.size()).clear();
        waitForRows(tab(home, R.id.tv_notify).getRecyclerView(), 2);
        // Puts back notices 2 onward in their old order after the two that were kept.
        notices.addAll(allNotices.subList(2, allNotices.size()));
        RefreshRecyclerView list = tab(home, R.id.tv_notify);
        pullToRefresh(list);
        waitFor("a full page", () -> rows(list) == 10);
        scrollToEnd(list);
        waitForRows(list.getRecyclerView(), 12);

        Field cat = allArticles.get(0).getClass().getDeclaredField("cat_id");
        cat.setAccessible(true);
        int policy = 0;
        for (Iterator<Object> it = articles.iterator(); it.hasNext(); ) {
            // policy counts only articles of cat_id 15, because the && skips the increment for
            // others; the third and later of them are removed, so the policy tab shows 3 rows, its
            // header plus two articles.
            if (cat.getInt(it.next()) == 15 && ++policy > 2) {
                it.remove();
            }
        }
        waitForRows(tab(home, R.id.tv_policy).getRecyclerView(), 3);
        articles.clear();
        articles.addAll(allArticles);
        RefreshRecyclerView policyList = tab(home, R.id.tv_policy);
        pullToRefresh(policyList);
        waitFor("a full page", () -> rows(policyList) == 21);
        scrollToEnd(policyList);
        waitForRows(policyList.getRecyclerView(), 23);
    }

    /** The stand-in's seed list of that name, changed to change what it serves. */
    @SuppressWarnings("unchecked")
    private List<Object> seed(String name) throws ReflectiveOperationException {
        Field seed = BackendServer.class.getDeclaredField("seed");
        seed.setAccessible(true);
        Object lists = seed.get(server);
        Field list = lists.getClass().getDeclaredField(name);
        list.setAccessible(true);
        return (List<Object>) list.get(lists);
    }
}
