/*
 * Binds a list of NewsEntity into rows with three layouts chosen by how many thumbnails an entry
 * has. The constructor registers each view-type key with the layout of a matching item helper;
 * getViewType maps an entry to one of those keys, and convert fills the title, author-time and
 * read-count views common to all three layouts before handing the holder to the helper for that
 * key. Tapping a row opens WebViewActivity with the entry's id and title.
 */
package com.platform.as.conscription.common.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.library.recycler.adapter.MultiItemAdapter;
import com.library.recycler.adapter.ViewHolder;
import com.platform.as.conscription.R;
import com.platform.as.conscription.common.item.Img1CommonItem;
import com.platform.as.conscription.common.item.ImgsCommonItem;
import com.platform.as.conscription.common.item.TxtCommonItem;
import com.platform.as.conscription.entity.NewsEntity;
import com.platform.as.conscription.home.ui.WebViewActivity;

import java.util.List;

public class CommonMultiAdapter extends MultiItemAdapter<NewsEntity> {

    private static final int NO_IMG = 0;
    private static final int ONE_IMG = 1;
    private static final int MORE_IMG = 2;


    private TxtCommonItem txtCommonItem = new TxtCommonItem(mContext);
    private Img1CommonItem img1CommonItem = new Img1CommonItem(mContext);
    private ImgsCommonItem imgsCommonItem = new ImgsCommonItem(mContext);

    public CommonMultiAdapter(@Nullable List<NewsEntity> data) {
        super(data);
        addLayout();
    }

    public void addLayout(){
        // These keys must be the same values getViewType returns, or a row would have no
        // registered layout.
        addViewType(NO_IMG, txtCommonItem.getLayoutId());
        addViewType(ONE_IMG, img1CommonItem.getLayoutId());
        addViewType(MORE_IMG, imgsCommonItem.getLayoutId());
    }
    @Override
    protected int getViewType(NewsEntity entity) {
        // The thumb list must not be null. Size 0 gives NO_IMG, 1 gives ONE_IMG, and 2 or more
        // gives MORE_IMG, so an entry with 3 thumbs uses imgsCommonItem's layout.
        int imgSize = entity.getThumb().size();
        int resultSign = 0;
        if(imgSize == 1){
            resultSign = ONE_IMG;
        }else if(imgSize >= 2){
            resultSign = MORE_IMG;
        }
        else {
            resultSign = NO_IMG;
        }
        return resultSign;
    }

    @Override
    protected void convert(ViewHolder holder, NewsEntity item) {
        // All three layouts must contain these ids, since they are filled before the per-type
        // helper runs.
        TextView tvTitle = holder.getView(R.id.tv_news_title);
        TextView tvAuthor = holder.getView(R.id.tv_news_author);
        TextView tvWatch = holder.getView(R.id.tv_news_watch);
        tvTitle.setText(item.getTitle());
        //作者和发布时间
        tvAuthor.setText(String.format(tvTitle.getContext().getResources().getString(R.string.author_time),item.getAuthor(),item.getCreated_at()));
        tvWatch.setText(String.format(tvTitle.getContext().getResources().getString(R.string.read_account),String.valueOf(item.getRead())));
        int viewType = getViewType(item);
        if(viewType == NO_IMG){
            txtCommonItem.convert(holder,item);
        }
        else if(viewType == ONE_IMG){
            img1CommonItem.convert(holder,item);
        }
        else if(viewType == MORE_IMG){
            imgsCommonItem.convert(holder,item);
        }
        //添加点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // newsType 0 plus the entry id and title travel as extras; the values come from
                // the item bound to this row when it was converted.
                mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra("newsType",0)
                        .putExtra("newsDetail",item.getId())
                        .putExtra("title",item.getTitle()));
            }
        });
    }
}
