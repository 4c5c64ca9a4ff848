/*
 * Supplies the layout of an article row with no pictures; its convert leaves the holder unchanged.
 */
package com.platform.as.conscription.common.item;

import android.content.Context;

import com.library.recycler.adapter.ViewHolder;
import com.platform.as.conscription.R;
import com.platform.as.conscription.entity.NewsEntity;

/**
 * 无图的文章行：标题、作者时间和阅读数由CommonMultiAdapter绑定
 */
public class TxtCommonItem {
    private Context mContext;

    public TxtCommonItem(Context context) {
        mContext = context;
    }

    public int getLayoutId() {
        return R.layout.item_news_txt;
    }

    /**
     * No image views exist in this row, so there is nothing to load.
     */
    public void convert(ViewHolder holder, NewsEntity item) {
    }
}
