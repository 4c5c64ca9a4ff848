/*
 * Exercises HomeActivity's five bottom tabs and its home tab against the test server. Switching
 * tabs must show one fragment per tab and keep each instance, the shortcut grid and banner must
 * start the expected screens with the expected extras, and the news list must page, refresh and
 * stop asking once a page comes back empty. The helpers read the live view tree, and Rx plugins
 * installed by a test are reset after every test so hooks don't leak into the next one.
 */
package com.platform.as.conscription.home.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.library.recycler.widget.RefreshRecyclerView;
import com.platform.as.conscription.AppTestBase;
import com.platform.as.conscription.R;
import com.platform.as.conscription.util.rxbus.Event;
import com.platform.as.conscription.util.rxbus.RxBus;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

/** Jobs 3 and 4: HomeActivity's tabs and its home tab. */
public class HomeTest extends AppTestBase {
    /**
     * TABS and FRAGMENTS are parallel arrays: index i pairs a tab view id with the fragment class
     * that tab must show.
     */
    private static final int[] TABS = {R.id.tv_home, R.id.tv_notify, R.id.tv_apply, R.id.tv_policy, R.id.tv_mine};
    private static final Class<?>[] FRAGMENTS = {HomeMainFragment.class, HomeNotifyFragment.class,
            HomeApplyFragment.class, HomePolicyFragment.class, HomeMineFragment.class};

    private HomeActivity home;

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void tabsSwitchFragmentsAndKeepEachTabsFragment() {
        home = launch(HomeActivity.class);
        Fragment[] shown = new Fragment[TABS.length];
        // Tabs are visited out of order and end on 0, so every tab's fragment is recorded and the
        // home tab is shown again; shown keeps each instance for the identity checks below.
        for (int tab : new int[]{1, 2, 3, 4, 0}) {
            home.findViewById(TABS[tab]).performClick();
            shown[tab] = assertTab(tab);
        }
        // Going back to the notify tab must reuse the recorded instance, not create a new
        // fragment.
        home.findViewById(R.id.tv_notify).performClick();
        assertSame(shown[1], assertTab(1));
        // issue 16: a bus event for something else leaves the tapped tab
        RxBus.getDefault().post(new Event<Integer>("other"));
        assertSame(shown[1], assertTab(1));
    }

    @Test
    public void gridSignUpSwitchesToTheApplyTab() {
        home = launch(HomeActivity.class);
        shortcut("征兵报名").performClick();
        assertTab(2);
    }

    @Test
    public void homeListsNewsPageByPageAndARowOpensTheArticle() {
        home = launch(HomeActivity.class);
        RefreshRecyclerView list = home.findViewById(R.id.recyclerView);
        RecyclerView rows = list.getRecyclerView();
        // Five rows are the header at position 0 plus four news items; titles() skips the header.
        waitForRows(rows, 5);
        List<String> page1 = asList("征兵工作常见问题", "女兵征集报名开始", "入伍优待金发放说明", "征兵宣传进校园");
        assertEquals(page1, titles(rows));
        scrollToEnd(list);
        waitForRows(rows, 9);
        assertEquals(asList("应征青年政治考核须知", "退役士兵安置政策问答", "征兵体检标准解读", "大学生征兵网上报名指南"),
                titles(rows).subList(4, 8));
        pullToRefresh(list);
        // Pull-to-refresh replaces the list with page 1, so the count drops back to five instead
        // of growing.
        waitFor("page 1 again", () -> rows.getAdapter().getItemCount() == 5);
        assertEquals(page1, titles(rows));
        // Adapter position 2 is the second news row, whose article id and title the intent must
        // carry.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent article = nextStarted(home, WebViewActivity.class);
        assertEquals(0, article.getIntExtra("newsType", -1));
        assertEquals(8, article.getIntExtra("newsDetail", -1));
        assertEquals("女兵征集报名开始", article.getStringExtra("title"));
    }

    @Test
    public void bannerNoticeAndShortcutsOpenTheirScreens() {
        home = launch(HomeActivity.class);
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        waitFor("the banner", () -> banner.getAdapter().getCount() == 3);
        layout(banner);
        page(banner, 0).performClick(); // is_jump 1
        // Only the second banner page starts a screen; tapping the first must leave the
        // started-activity queue empty.
        assertNull(shadowOf(home).getNextStartedActivity());
        page(banner, 1).performClick(); // is_jump 2
        Intent web = nextStarted(home, WebViewActivity.class);
        assertEquals(99, web.getIntExtra("applyType", 0));
        assertEquals(server.baseUrl() + "index/apiget/video", web.getStringExtra("url"));

        View notice = home.findViewById(R.id.tv_home_header_notify);
        waitFor("the notice", () -> text(notice.getRootView(), R.id.tv_home_header_notify).trim().equals("征兵咨询电话公布"));
        notice.performClick();
        web = nextStarted(home, WebViewActivity.class);
        assertEquals(1, web.getIntExtra("newsType", -1));
        assertEquals(12, web.getIntExtra("newsDetail", -1));

        // lists and types are parallel; each grid label must open ArticleListActivity with its
        // news type and its label as name, with showHead set only for the last entry (i == 3).
        String[] lists = {"资讯", "指南", "征兵标准", "入伍优惠政策"};
        int[] types = {5, 1, 2, 10};
        for (int i = 0; i < lists.length; i++) {
            shortcut(lists[i]).performClick();
            Intent list = nextStarted(home, ArticleListActivity.class);
            assertEquals(lists[i], types[i], list.getIntExtra("newsType", -1));
            assertEquals(lists[i], list.getStringExtra("name"));
            assertEquals(i == 3, list.getBooleanExtra("showHead", false));
        }
        shortcut("视频").performClick();
        assertEquals(5, nextStarted(home, WebViewActivity.class).getIntExtra("applyType", 0));
        shortcut("在线服务").performClick();
        assertEquals(1, nextStarted(home, QuestionActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void emptyLoadMoreTurnsLoadMoreOff() {
        home = launch(HomeActivity.class);
        RefreshRecyclerView list = home.findViewById(R.id.recyclerView);
        RecyclerView rows = list.getRecyclerView();
        waitForRows(rows, 5);
        scrollToEnd(list);
        waitForRows(rows, 9);
        scrollToEnd(list);
        waitForRows(rows, 10);
        // requests answered at once, and counted
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        AtomicInteger asked = new AtomicInteger();
        RxJavaPlugins.setOnObservableAssembly(observable -> {
            asked.incrementAndGet();
            return observable;
        });
        // After the empty fourth page, a further scroll must assemble no Observable at all, and
        // the list stays at ten rows: the header plus 4 + 4 + 1 news.
        scrollToEnd(list); // page 4: nothing
        assertTrue(asked.getAndSet(0) > 0);
        scrollToEnd(list);
        assertEquals(0, asked.get());
        assertEquals(10, rows.getAdapter().getItemCount());
    }

    /** Checks that only that tab's fragment shows and only its tab is selected. */
    private Fragment assertTab(int tab) {
        // Fragment transactions are committed through the main looper, so it is drained before the
        // fragment manager is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // Only fragments in the R.id.content container count; a second visible one fails the
            // assertion at once.
            if (fragment.getId() == R.id.content && !fragment.isHidden()) {
                assertNull("two tabs shown", shown);
                shown = fragment;
            }
        }
        assertEquals(FRAGMENTS[tab], shown.getClass());
        for (int i = 0; i < TABS.length; i++) {
            assertEquals("tab " + i, i == tab, home.findViewById(TABS[i]).isSelected());
        }
        return shown;
    }

    private View shortcut(String name) {
        // The grid sits inside the home list's header, so the lookup waits for it to exist and
        // then for all seven shortcut cells.
        waitFor("the grid", () -> home.findViewById(R.id.home_header_operation_recyclerView) != null);
        RecyclerView grid = home.findViewById(R.id.home_header_operation_recyclerView);
        waitForRows(grid, 7);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text(grid.getChildAt(i), R.id.item_text).equals(name)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no shortcut " + name);
    }

    /** The news titles shown, below the header. */
    private static List<String> titles(RecyclerView rows) {
        // Laying out binds the visible rows so their view holders can be found; the loop starts at
        // 1 to skip the header row.
        layout(rows);
        List<String> titles = new ArrayList<>();
        for (int i = 1; i < rows.getAdapter().getItemCount(); i++) {
            titles.add(text(rows.findViewHolderForAdapterPosition(i).itemView, R.id.tv_title));
        }
        return titles;
    }
}
