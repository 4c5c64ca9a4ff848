package com.platform.as.conscription.home.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.library.recycler.adapter.CommonAdapter;
import com.library.recycler.adapter.ViewHolder;
import com.platform.as.conscription.R;
import com.platform.as.conscription.entity.QuestionEntity;

import java.util.List;

/**
 * Question rows showing the question content, the answer and the creation time.
 */
public class QuestionListAdapter extends CommonAdapter<QuestionEntity> {
    public QuestionListAdapter(@Nullable List<QuestionEntity> data) {
        super(R.layout.item_question_list, data);
    }

    @Override
    protected void convert(ViewHolder helper, QuestionEntity item) {
        TextView tv_question = helper.getView(R.id.tv_question);
        TextView tv_answer = helper.getView(R.id.tv_answer);
        TextView tv_time = helper.getView(R.id.tv_time);

        tv_question.setText(item.getContent());
        // A question without an answer clears tv_answer, which a recycled row may still hold. The
        // answer's content field is read only when the answer is not null.
        if(item.getAnswer() != null) {
            tv_answer.setText(item.getAnswer().content);
        } else {
            tv_answer.setText(null);
        }
        tv_time.setText(item.getCreated_at());
    }
}
