package com.platform.as.conscription.common.item;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.library.recycler.adapter.ViewHolder;
import com.platform.as.conscription.R;
import com.platform.as.conscription.entity.NewsEntity;

/**
 * 一张图的文章行
 */
public class Img1CommonItem {
    private Context mContext;

    public Img1CommonItem(Context context) {
        mContext = context;
    }

    public int getLayoutId() {
        return R.layout.item_news_img1;
    }

    public void convert(ViewHolder holder, NewsEntity item) {
        ImageView img = holder.getView(R.id.iv_news_img);
        // The adapter builds this item before it has a context, so the holder's view gives it.
        Glide.with(holder.itemView.getContext()).load(item.getThumb().get(0)).into(img);
    }
}
