/*
 * Checks three simple screens: the FAQ page opened from settings, the hot-questions list and the
 * bounty list, both lists expected to hold exactly ten rows of fixed sample text. texts() flattens
 * all text in a view tree so page content can be searched without knowing its layout, and row()
 * waits for the ten rows before returning one.
 */
package com.platform.as.conscription.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.recycler.widget.RefreshRecyclerView;
import com.platform.as.conscription.AppTestBase;
import com.platform.as.conscription.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 21-23: the FAQ page, the hot questions and the bounty list. */
public class SmallScreensTest extends AppTestBase {

    /** Every text shown under the view. */
    private static String texts(View view) {
        // The view's own text comes first, then each child's texts after a newline, depth first; a
        // view that is not a TextView adds an empty string.
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append('\n').append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static View row(RecyclerView list, int position) {
        waitForRows(list, 10);
        // Exactly ten, so a list that keeps loading would fail here.
        assertEquals(10, list.getAdapter().getItemCount());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void faqFromSettingsShowsItsPage() {
        SettingsActivity settings = launch(SettingsActivity.class);
        settings.findViewById(R.id.tv_settings_faq).performClick();
        View faq = openNext(settings, FAQActivity.class).getWindow().getDecorView();
        assertEquals("常见问题", text(faq, R.id.tv_head_title));
        assertTrue(texts(faq).contains("问：哪些人可以报名参军？"));
        assertTrue(texts(faq).contains("答：可登录本应用查看通知"));
    }

    @Test
    public void hotQuestionsShowSampleRowsWithCounts() {
        MineQuestionActivity questions = launch(MineQuestionActivity.class);
        RecyclerView list = questions.findViewById(R.id.recyclerView);
        // The first and last rows show that the title ends in its position while both counts stay
        // fixed.
        for (int i : new int[] {0, 9}) {
            View row = row(list, i);
            assertEquals("军队生活怎么样？" + i, text(row, R.id.tv_hot_qa_title));
            assertEquals("1000 回答", text(row, R.id.tv_hot_qa_answer_count));
            assertEquals("1000 浏览", text(row, R.id.tv_hot_qa_watch_count));
        }
    }

    @Test
    public void bountyRowsShowIconOfType() {
        // Each pair is a type extra and the mipmap id its row icon must be created from.
        int[][] typeIcon = {{7, R.mipmap.icon_fu_xu}, {8, R.mipmap.icon_jiang_li}};
        for (int[] t : typeIcon) {
            BountyActivity bounty = launch(BountyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    BountyActivity.class).putExtra("name", "优抚金").putExtra("type", t[0]));
            assertEquals("优抚金", text(bounty.getWindow().getDecorView(), R.id.tv_head_title));
            // Row 9 is the last; its title ends in 9 and its amount is fixed.
            View row = row(((RefreshRecyclerView) bounty.findViewById(R.id.recyclerView)).getRecyclerView(), 9);
            assertEquals("义务兵贴---已到账9", text(row, R.id.tv_bounty_title));
            assertEquals("4000", text(row, R.id.tv_bounty_count));
            ImageView icon = row.findViewById(R.id.img_bounty_icon);
            assertEquals(t[1], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
