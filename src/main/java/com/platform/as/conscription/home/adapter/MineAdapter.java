/*
 * Drives a four-entry personal menu: each list element is a String shown as the row title, while
 * icon, description and click target are chosen by layout position 0 to 3. Every click first
 * checks the stored login flag and sends a logged-out user to LoginActivity instead of the chosen
 * screen.
 */
package com.platform.as.conscription.home.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.library.recycler.adapter.CommonAdapter;
import com.platform.as.conscription.R;
import com.platform.as.conscription.home.ui.HistoryActivity;
import com.platform.as.conscription.home.ui.LoginActivity;
import com.platform.as.conscription.home.ui.QuestionActivity;
import com.platform.as.conscription.home.ui.SettingsActivity;
import com.platform.as.conscription.util.PreferenceUtil;

import java.util.List;

public class MineAdapter extends CommonAdapter {

    public MineAdapter(@Nullable List data) {
        super(R.layout.mine_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, Object item) {
        ImageView iv_mine_icon = helper.getView(R.id.iv_mine_icon);
        TextView tv_mine_title = helper.getView(R.id.tv_mine_title);
        TextView tv_mine_description = helper.getView(R.id.tv_mine_description);
        tv_mine_title.setText((String)item);
        // Position, not item content, selects the row's icon and text, so the list must hold its
        // titles in this order; a row past position 3 gets only its title set here.
        if (helper.getLayoutPosition() == 0) {
            iv_mine_icon.setImageResource(R.mipmap.history_icon);
            tv_mine_description.setText("关注的人都在这里");
        } else if (helper.getLayoutPosition() == 1) {
            iv_mine_icon.setImageResource(R.mipmap.collection_icon);
            tv_mine_description.setText("收藏喜欢的文章");
        } else if (helper.getLayoutPosition() == 2) {
            iv_mine_icon.setImageResource(R.mipmap.mine_question_icon);
            tv_mine_description.setText("不懂的问题要问哦");
        } else if (helper.getLayoutPosition() == 3) {
            iv_mine_icon.setImageResource(R.mipmap.setting_icon);
            tv_mine_description.setText("这里可以进行设置");
        }

        // A new listener is set on each bind; helper is final so the listener can read its
        // position when clicked, which gives the row's current place rather than the one at bind
        // time.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferenceUtil.getInstance().getIsLogin()) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                // Positions 0 and 1 open the same HistoryActivity and differ only by the type
                // extra, 1 or 2.
                if (helper.getLayoutPosition() == 0) {
                    mContext.startActivity(new Intent(mContext, HistoryActivity.class).putExtra("type", 1));
                } else if (helper.getLayoutPosition() == 1) {
                    mContext.startActivity(new Intent(mContext, HistoryActivity.class).putExtra("type", 2));
                } else if (helper.getLayoutPosition() == 2) {
                    mContext.startActivity(new Intent(mContext, QuestionActivity.class).putExtra("type",2));
                } else if (helper.getLayoutPosition() == 3) {
                    mContext.startActivity(new Intent(mContext, SettingsActivity.class));
                }
            }
        });
    }
}
