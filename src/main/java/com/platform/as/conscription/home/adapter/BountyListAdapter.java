/*
 * Binds BountyEntity rows into the item_bounty_list layout. The type given to the constructor
 * stays fixed for the adapter's life and picks one icon for every row, while title, count, info
 * and time are copied from each entity on every bind.
 */
package com.platform.as.conscription.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.recycler.adapter.CommonAdapter;
import com.library.recycler.adapter.ViewHolder;
import com.platform.as.conscription.R;
import com.platform.as.conscription.entity.BountyEntity;
import com.platform.as.conscription.home.ArticleConfig;

import java.util.List;

@Deprecated
public class BountyListAdapter extends CommonAdapter<BountyEntity> {
    /**
     * Category id from ArticleConfig; it is only ever compared against ARTICLE_ID_YOU_FU.
     */
    private int type;
    public BountyListAdapter(@Nullable List<BountyEntity> data, int type) {
        super(R.layout.item_bounty_list, data);
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder helper, BountyEntity item) {
        TextView tv_bounty_title = helper.getView(R.id.tv_bounty_title);
        TextView tv_bounty_count = helper.getView(R.id.tv_bounty_count);
        TextView tv_bounty_info = helper.getView(R.id.tv_bounty_info);
        TextView tv_bounty_ext = helper.getView(R.id.tv_bounty_ext);
        TextView tv_bounty_time = helper.getView(R.id.tv_bounty_time);
        ImageView img_bounty_icon = helper.getView(R.id.img_bounty_icon);
        // Both branches set the icon, so a recycled row never keeps an icon from an earlier bind;
        // e.g. type 7 gives icon_fu_xu, while type 8 or any other value gives icon_jiang_li.
        if (type == ArticleConfig.ARTICLE_ID_YOU_FU) {
            img_bounty_icon.setImageResource(R.mipmap.icon_fu_xu);
        } else {
            img_bounty_icon.setImageResource(R.mipmap.icon_jiang_li);
        }
        tv_bounty_title.setText(item.title);
        tv_bounty_count.setText(item.count);
        tv_bounty_info.setText(item.info);
        tv_bounty_time.setText(item.time);
    }
}
