package com.platform.as.conscription.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.library.recycler.widget.RefreshRecyclerView;
import com.platform.as.conscription.AppTestBase;
import com.platform.as.conscription.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 10 and 24: ArticleListActivity and NewsListActivity. */
public class ArticleListTest extends AppTestBase {

    /**
     * Builds the launch intent with the title under name and the list's kind under newsType.
     */
    private static Intent list(Class<? extends Activity> type, String name, int newsType) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("name", name).putExtra("newsType", newsType);
    }

    /** The list's row at that position, once it holds at least `rows` rows. */
    private static View row(Activity screen, int rows, int position) {
        RecyclerView recycler = ((RefreshRecyclerView) screen.findViewById(R.id.recyclerView)).getRecyclerView();
        waitForRows(recycler, rows);
        // The count must be exact, not merely at least rows, so an extra or missing page fails
        // here.
        assertEquals(rows, recycler.getAdapter().getItemCount());
        // waitForRows has laid the list out; otherwise findViewHolderForAdapterPosition would give
        // null.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void articleListFromGridShortcutWithBenefitHeader() {
        // the grid's "入伍优惠政策" shortcut
        ArticleListActivity benefits = launch(ArticleListActivity.class,
                list(ArticleListActivity.class, "入伍优惠政策", 10).putExtra("showHead", true));
        assertEquals("入伍优惠政策", text(benefits, R.id.tv_head_title));
        assertEquals(View.GONE, benefits.findViewById(R.id.tv_news_search).getVisibility());
        // Two rows: the header at position 0 and one article at 1.
        View oneImage = row(benefits, 2, 1);
        assertEquals("入伍优惠政策一览", text(oneImage, R.id.tv_news_title));
        assertNotNull(oneImage.findViewById(R.id.iv_news_img));
        // the header's three entries
        View header = row(benefits, 2, 0);
        int[] ids = {R.id.rl_serviceman, R.id.rl_award, R.id.rl_leave};
        String[] names = {"义务兵优抚", "大学生奖励", "退伍安置"};
        // The three entries start lists of newsType 7, 8 and 9 in order, each with its own name.
        for (int i = 0; i < ids.length; i++) {
            header.findViewById(ids[i]).performClick();
            Intent next = nextStarted(benefits, ArticleListActivity.class);
            assertEquals(7 + i, next.getIntExtra("newsType", -1));
            assertEquals(names[i], next.getStringExtra("name"));
        }
        // Clicking again opens the screen for real; the earlier intents were already consumed by
        // nextStarted.
        header.findViewById(R.id.rl_award).performClick();
        ArticleListActivity award = openNext(benefits, ArticleListActivity.class);
        View noImage = row(award, 1, 0);
        assertEquals("大学生入伍学费补偿", text(noImage, R.id.tv_news_title));
        assertNull(noImage.findViewById(R.id.iv_news_img));
        assertNull(noImage.findViewById(R.id.iv_news_img1));
        header.findViewById(R.id.rl_leave).performClick();
        ArticleListActivity leave = openNext(benefits, ArticleListActivity.class);
        View images = row(leave, 1, 0);
        assertNotNull(images.findViewById(R.id.iv_news_img1));
        images.performClick();
        // A row click opens a web view with newsType 0 and the article's id, 20, under newsDetail.
        Intent article = nextStarted(leave, WebViewActivity.class);
        assertEquals(0, article.getIntExtra("newsType", -1));
        assertEquals(20, article.getIntExtra("newsDetail", -1));
        assertEquals("退役士兵就业安置", article.getStringExtra("title"));
        leave.findViewById(R.id.tv_news_search).performClick();
        nextStarted(leave, SearchActivity.class);
    }

    @Test
    public void lastPageTurnsLoadMoreOff() {
        ArticleListActivity policy = launch(ArticleListActivity.class, list(ArticleListActivity.class, "部委政策", 11));
        row(policy, 1, 0);
        // Counts the dialogs shown so far, including the one for the first page.
        int requests = ShadowDialog.getShownDialogs().size();
        scrollToEnd(policy.findViewById(R.id.recyclerView));
        // each request shows a progress dialog: none is asked for past page_total
        assertEquals(requests, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void newsListPagesArticlesOfType() {
        NewsListActivity news = launch(NewsListActivity.class, list(NewsListActivity.class, "政策", 15));
        assertEquals("政策", text(news, R.id.tv_head_title));
        assertEquals("征兵政策热点汇总", text(row(news, 20, 0), R.id.tv_news_title));
        scrollToEnd(news.findViewById(R.id.recyclerView));
        // Scrolling past the first 20 rows loads a second page of 2 rows, for 22; row 21 is its
        // last.
        assertEquals("政策汇编第1期", text(row(news, 22, 21), R.id.tv_news_title));
        // That second page is the last, so a further scroll to the end shows no new dialog.
        int requests = ShadowDialog.getShownDialogs().size();
        scrollToEnd(news.findViewById(R.id.recyclerView));
        assertEquals(requests, ShadowDialog.getShownDialogs().size());
    }

    // issue 16: a failed load more asks for the same page again
    @Test
    public void failedLoadMoreAsksForThatPageAgain() {
        for (Class<? extends Activity> type : Arrays.asList(ArticleListActivity.class, NewsListActivity.class)) {
            // Both screens run the same steps with the same extras, one after the other.
            Activity screen = launch(type, list(type, "政策", 15));
            row(screen, 20, 0);
            loadMoreFails(screen.findViewById(R.id.recyclerView));
            scrollToEnd(screen.findViewById(R.id.recyclerView));
            // The retry must still fetch page two: 22 rows with 政策汇编第1期 last, as if the load had
            // never failed.
            assertEquals(type.getSimpleName(), "政策汇编第1期", text(row(screen, 22, 21), R.id.tv_news_title));
        }
    }

    /**
     * Looks texts up from the decor view, so that the base class's View version can serve a
     * screen.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }
}
