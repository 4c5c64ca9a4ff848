/*
 * Binds NotifyBean rows with title and creation time, hides the content view on every row, and
 * shows the logo image only when the bean has a non-blank logo URL. A tap opens WebViewActivity
 * with newsType 1, the notice id and its title.
 */
package com.platform.as.conscription.home.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.library.recycler.adapter.CommonAdapter;
import com.library.recycler.adapter.ViewHolder;
import com.platform.as.conscription.R;
import com.platform.as.conscription.home.bean.NotifyBean;
import com.platform.as.conscription.home.ui.WebViewActivity;
import com.platform.as.conscription.util.StringUtil;

import java.util.List;

public class NotifyListAdapter extends CommonAdapter<NotifyBean> {
    public NotifyListAdapter(@Nullable List<NotifyBean> data) {
        super(R.layout.item_notify_list, data);
    }

    @Override
    protected void convert(ViewHolder helper, final NotifyBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_time = helper.getView(R.id.tv_time);
        ImageView imageView = helper.getView(R.id.img);

        tv_title.setText(item.title);
        tv_content.setVisibility(View.GONE);
        tv_time.setText(item.create_time);

        // Visibility is set in both branches, so a recycled row that showed a logo is hidden again
        // when the next bean has none; the URL is logged before Glide loads it.
        if (StringUtil.isNotBlank(item.logo)) {
            imageView.setVisibility(View.VISIBLE);
            Log.i(TAG, "convert: imgUrl"+item.logo);
            Glide.with(mContext).load(item.logo).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // newsType is 1 here, versus 0 in the news and search lists.
                mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("newsType",
                        1).putExtra("newsDetail", item.getId())
                        .putExtra("title",item.getTitle()));
            }
        });
    }
}
