/*
 * Checks the question screens: the online-service shortcut opens QuestionActivity listing all
 * questions with answers and times, the my-questions row lists only the user's own, and
 * CommitQuestionActivity refuses blank input and routes to my questions or to login. The helpers
 * read the header title, wait for a list's rows and compare one row's texts.
 */
package com.platform.as.conscription.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.library.recycler.widget.RefreshRecyclerView;
import com.platform.as.conscription.AppTestBase;
import com.platform.as.conscription.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 18 (questions) and job 19 (asking one). */
public class QuestionTest extends AppTestBase {

    @Test
    public void onlineServiceListsAllQuestionsWithAnswers() {
        HomeActivity home = launch(HomeActivity.class);
        RefreshRecyclerView news = home.findViewById(R.id.recyclerView);
        layout(news.getRecyclerView());
        // The shortcut grid lives inside the news list's header holder at position 0; each list is
        // laid out first so its holders exist.
        RecyclerView grid = news.getRecyclerView().findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.home_header_operation_recyclerView);
        layout(grid);
        // Position 6 is the last of the seven grid cells.
        View service = grid.findViewHolderForAdapterPosition(6).itemView;
        assertEquals("在线服务", text(service, R.id.item_text));
        service.performClick();
        QuestionActivity questions = openNext(home, QuestionActivity.class);
        assertEquals("在线服务", title(questions));
        RecyclerView list = rows(questions, 3);
        // Row 0 is unanswered and shows an empty answer, while row 2 carries both an answer and a
        // time.
        row(list, 0, "报名后多久体检？", "", "2019-01-22 10:00");
        row(list, 2, "大学生入伍有什么优惠？", "可享受学费补偿、复学等优待。", "2019-01-20 10:00");
        // issue 16: an answered question's row, recycled for an unanswered one, shows no answer
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(2);
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(recycled, 0);
        // Rebinding row 2's holder with position 0's data must clear the answer left from the
        // earlier bind.
        assertEquals("", text(recycled.itemView, R.id.tv_answer));
        View ask = questions.findViewById(R.id.tv_head_right);
        assertEquals("提问", ((android.widget.TextView) ask).getText().toString());
        ask.performClick();
        nextStarted(questions, CommitQuestionActivity.class);
    }

    @Test
    public void askedQuestionIsListedUnderMyQuestions() throws Exception {
        login();
        HomeActivity home = launch(HomeActivity.class);
        AccountTest.click(home, R.id.tv_mine);
        RecyclerView rows = AccountTest.mine(home).findViewById(R.id.gridView);
        waitForRows(rows, 4);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The screen is built through a controller rather than launch() so the test can pause and
        // resume it later.
        ActivityController<QuestionActivity> controller =
                Robolectric.buildActivity(QuestionActivity.class, nextStarted(home, QuestionActivity.class)).setup();
        QuestionActivity mine = controller.get();
        assertEquals("我的问题", title(mine));
        AccountTest.click(mine, R.id.tv_head_right);
        CommitQuestionActivity commit = openNext(mine, CommitQuestionActivity.class);
        assertEquals("提问", title(commit));
        type(commit, R.id.et_commit_content, "体检要带什么？");
        AccountTest.click(commit, R.id.btn_commit);
        waitFor("the question posted", commit::isFinishing);
        // The list is expected to reload on resume, picking up the posted question as its single
        // row.
        controller.pause().resume();
        RecyclerView list = rows(mine, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0, "体检要带什么？", "", null);
    }

    @Test
    public void commitRefusesABlankQuestionAndLeadsToMyQuestions() throws Exception {
        CommitQuestionActivity commit = launch(CommitQuestionActivity.class);
        AccountTest.click(commit, R.id.btn_commit);
        assertEquals("请输入内容", latestToast());
        // logged out, 我的问题 asks for login first
        assertEquals("我的问题", text(commit.getWindow().getDecorView(), R.id.tv_head_right));
        AccountTest.click(commit, R.id.tv_head_right);
        nextStarted(commit, LoginActivity.class);
        // After login() a new commit screen is launched, and the same button then opens
        // QuestionActivity with type 2 and finishes the commit screen.
        login();
        commit = launch(CommitQuestionActivity.class);
        AccountTest.click(commit, R.id.tv_head_right);
        assertEquals(2, nextStarted(commit, QuestionActivity.class).getIntExtra("type", 0));
        assertTrue(commit.isFinishing());
    }

    private static String title(android.app.Activity screen) {
        return text(screen.getWindow().getDecorView(), R.id.tv_head_title);
    }

    private static RecyclerView rows(QuestionActivity screen, int n) {
        RecyclerView list = ((RefreshRecyclerView) screen.findViewById(R.id.recyclerView)).getRecyclerView();
        waitForRows(list, n);
        return list;
    }

    private static void row(RecyclerView list, int i, String question, String answer, String time) {
        View row = list.findViewHolderForAdapterPosition(i).itemView;
        assertEquals(question, text(row, R.id.tv_question));
        assertEquals(answer, text(row, R.id.tv_answer));
        // A null time leaves tv_time unchecked.
        if (time != null) {
            assertEquals(time, text(row, R.id.tv_time));
        }
    }
}
