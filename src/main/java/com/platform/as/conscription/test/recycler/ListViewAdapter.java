/*
 * Row adapter for ListViewBean items over the test_layout_list_item layout; convert writes each
 * bean's name into that row's tv_item TextView.
 */
package com.platform.as.conscription.test.recycler;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.library.recycler.adapter.CommonAdapter;
import com.library.recycler.adapter.ViewHolder;
import com.platform.as.conscription.R;

import java.util.List;

public class ListViewAdapter extends CommonAdapter<ListViewBean> {

    public ListViewAdapter(@Nullable List<ListViewBean> data) {
        // The data list may be null, as the annotation allows; each row uses the same fixed layout
        // resource.
        super(R.layout.test_layout_list_item, data);
    }

    @Override
    protected void convert(ViewHolder holder, ListViewBean listViewBean) {
        TextView textView = holder.getView(R.id.tv_item);
        textView.setText(listViewBean.name);
    }
}
