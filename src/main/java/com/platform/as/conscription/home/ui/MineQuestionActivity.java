/*
 * Shows a question screen whose list holds ten question titles built locally, with no network
 * call. getViewById sets the title, looks up the header text views, fills the list and then
 * attaches a CommonAdapter that binds each string into a hot_qa_item row.
 */
package com.platform.as.conscription.home.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.library.recycler.adapter.CommonAdapter;
import com.library.recycler.adapter.ViewHolder;
import com.library.recycler.widget.RecyclerListView;
import com.platform.as.conscription.R;
import com.platform.as.conscription.base.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MineQuestionActivity extends BaseActivity {

    private TextView focusTitle1;
    private TextView focusTitle2;
    private TextView conscriptionTitle1;
    private TextView conscriptionTitle2;
    private TextView armyLifeTitle1;
    private TextView armyLifeTitle2;

    private RecyclerListView recyclerListView;

    private List<String> list = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_mine_question;
    }

    @Override
    public void getViewById() {
        title.setText("提问");
        focusTitle1 = $(R.id.tv_focus_title1);
        focusTitle2 = $(R.id.tv_focus_title2);
        conscriptionTitle1 = $(R.id.tv_conscription_title1);
        conscriptionTitle2 = $(R.id.tv_conscription_title2);
        armyLifeTitle1 = $(R.id.tv_army_life_title1);
        armyLifeTitle2 = $(R.id.tv_army_life_title2);

        recyclerListView = $(R.id.recyclerView);
        // The list is filled before the adapter is attached; the ten entries share one text and
        // differ only in the appended index 0 to 9.
        for (int i = 0; i < 10; i++) {
            list.add("军队生活怎么样？" + i);
        }
        recyclerListView.setAdapter(new CommonAdapter<String>(R.layout.hot_qa_item, list) {
            @Override
            protected void convert(ViewHolder holder, String item) {
                ImageView icon = holder.getView(R.id.iv_hot_qa_icon);
                TextView tvTitle = holder.getView(R.id.tv_hot_qa_title);
                TextView tvAnswerAccount = holder.getView(R.id.tv_hot_qa_answer_count);
                TextView tvWatchAccount = holder.getView(R.id.tv_hot_qa_watch_count);

                tvTitle.setText(item);
                // Both counts come from format strings in resources, and every row is given the
                // same fixed "1000".
                tvAnswerAccount.setText(String.format(getResources().getString(R.string.answer_account), "1000"));
                tvWatchAccount.setText(String.format(getResources().getString(R.string.watch_account), "1000"));
            }
        });
    }
}
