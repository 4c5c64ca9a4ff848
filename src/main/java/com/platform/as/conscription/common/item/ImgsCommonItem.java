/*
 * Binds an article row with up to three pictures into fixed image slots in order.
 */
package com.platform.as.conscription.common.item;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.library.recycler.adapter.ViewHolder;
import com.platform.as.conscription.R;
import com.platform.as.conscription.entity.NewsEntity;

/**
 * 多张图的文章行：最多显示三张
 */
public class ImgsCommonItem {
    private static final int[] IMG_IDS = {R.id.iv_news_img1, R.id.iv_news_img2, R.id.iv_news_img3};
    private Context mContext;

    public ImgsCommonItem(Context context) {
        mContext = context;
    }

    public int getLayoutId() {
        return R.layout.item_news_imgs;
    }

    /**
     * For slot i, thumb i is loaded when it exists; otherwise the slot is cleared so a recycled
     * row keeps no old picture. With two thumbs, slots 0 and 1 load and slot 2 is emptied; with
     * five, only the first three show.
     */
    public void convert(ViewHolder holder, NewsEntity item) {
        Context context = holder.itemView.getContext();
        for (int i = 0; i < IMG_IDS.length; i++) {
            ImageView img = holder.getView(IMG_IDS[i]);
            if (i < item.getThumb().size()) {
                Glide.with(context).load(item.getThumb().get(i)).into(img);
            } else {
                img.setImageDrawable(null);
            }
        }
    }
}
