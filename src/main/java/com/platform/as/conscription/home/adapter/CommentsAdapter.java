/*
 * Binds each CommentEntity into the comment_item layout, showing its name and content in two text
 * views; rows have no click handling.
 */
package com.platform.as.conscription.home.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.library.recycler.adapter.CommonAdapter;
import com.library.recycler.adapter.ViewHolder;
import com.platform.as.conscription.R;
import com.platform.as.conscription.entity.CommentEntity;

import java.util.List;

public class CommentsAdapter extends CommonAdapter<CommentEntity> {

    public CommentsAdapter(@Nullable List<CommentEntity> data) {
        super(R.layout.comment_item, data);
    }

    @Override
    protected void convert(ViewHolder helper, CommentEntity item) {
        TextView tv_comment_user_name = helper.getView(R.id.tv_comment_user_name);
        TextView tv_comment_content = helper.getView(R.id.tv_comment_content);
        tv_comment_user_name.setText(item.getName());
        tv_comment_content.setText(item.getContent());
    }
}
