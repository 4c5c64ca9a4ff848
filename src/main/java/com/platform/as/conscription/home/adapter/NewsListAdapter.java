/*
 * Binds NewsEntity rows with a title, the first thumbnail loaded through Glide, and an optional
 * flag background on the leading rows; a tap opens WebViewActivity for the article with newsType
 * 0. The flag background stays off until addItemsBg(true) is called, and the setting is read at
 * each bind, so it reaches only rows bound afterward.
 */
package com.platform.as.conscription.home.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.library.recycler.adapter.CommonAdapter;
import com.library.recycler.adapter.ViewHolder;
import com.platform.as.conscription.R;
import com.platform.as.conscription.entity.NewsEntity;
import com.platform.as.conscription.home.ui.WebViewActivity;
import com.platform.as.conscription.util.DensityUtil;

import java.util.List;

public class NewsListAdapter extends CommonAdapter<NewsEntity> {
    /**
     * Three flag backgrounds, indexed by adapter position minus one.
     */
    private int[] imgIds;
    private final RequestOptions mOptions;

    public NewsListAdapter(@Nullable List<NewsEntity> data) {
        super(R.layout.item_polify_list, data);
        imgIds = new int[]{R.drawable.icon_flag_bg1, R.drawable.icon_flag_bg2, R.drawable.icon_flag_bg3};
        // Shared by every load: shows icon_def_bg until the image arrives and sizes it to 150 by
        // 80 dp converted to pixels.
        mOptions = new RequestOptions()
                .placeholder(R.drawable.icon_def_bg)
                .override(DensityUtil.dp2px(150), DensityUtil.dp2px(80));
    }

    private boolean addBG = false;

    @Override
    protected void convert(ViewHolder helper, final NewsEntity item) {
        int position = helper.getAdapterPosition();
        ImageView img_policy_bg = helper.getView(R.id.img_policy_bg);
        if (addBG) {
            // With three ids, positions 1, 2 and 3 get imgIds[0], [1] and [2]; position 4 and
            // above, or a negative position, hides the view.
            if (position > imgIds.length || position < 0) {
                img_policy_bg.setVisibility(View.GONE);
            } else {
                img_policy_bg.setVisibility(View.VISIBLE);
                img_policy_bg.setBackgroundResource(imgIds[position - 1]);
            }
        } else {
            img_policy_bg.setVisibility(View.GONE);
        }

        TextView tv_title = helper.getView(R.id.tv_title);

        tv_title.setText(item.getTitle());
        ImageView imageView = helper.getView(R.id.img);
        // Expects at least one thumbnail URL per entity, since index 0 is read without a check.
        Glide.with(mContext).load(item.getThumb().get(0)).apply(mOptions).into(imageView);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("newsType",
                        0).putExtra("newsDetail", item.getId())
                        .putExtra("title",item.getTitle()));
            }
        });
    }

    public void addItemsBg(boolean addBg) {
        this.addBG = addBg;
    }
}
