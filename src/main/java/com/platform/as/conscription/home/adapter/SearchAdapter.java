/*
 * Shows each search hit's source title in one text view and, when tapped, opens WebViewActivity
 * with newsType 0 plus the source id and title; hits with a null source show no title and ignore
 * taps.
 */
package com.platform.as.conscription.home.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.library.recycler.adapter.CommonAdapter;
import com.library.recycler.adapter.ViewHolder;
import com.platform.as.conscription.R;
import com.platform.as.conscription.home.bean.SearchEntity;
import com.platform.as.conscription.home.ui.WebViewActivity;

import java.util.List;

public class SearchAdapter extends CommonAdapter<SearchEntity> {
    public SearchAdapter(@Nullable List<SearchEntity> data) {
        super(R.layout.item_search_text, data);
    }

    @Override
    protected void convert(ViewHolder helper, final SearchEntity item) {
        TextView tv_search = helper.getView(R.id.tv_search);
        SearchEntity.Source source = item.get_source();
        // A null source clears the title, which a recycled row may still hold.
        if(source != null){
            tv_search.setText(source.title);
        } else {
            tv_search.setText(null);
        }

        // The source is read again at click time rather than reusing the bound value, and the null
        // check keeps a tap on a sourceless row from doing anything.
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.get_source() != null)
                    mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("newsType",
                            0).putExtra("newsDetail", item.get_source().getId())
                            .putExtra("title",item.get_source().getTitle()));
            }
        });
    }
}
