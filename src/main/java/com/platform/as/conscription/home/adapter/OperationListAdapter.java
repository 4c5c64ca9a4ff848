/*
 * Renders operation tiles, each showing an OperationBean's name and drawable id over a transparent
 * background, and routes a tap by the bean's id. Article tiles open ArticleListActivity with a
 * newsType from ArticleConfig and the tile name; two tiles post RxBus tab-change events carrying a
 * HomeNavigationBar tab position; the apply tile first requires a login; the rest open a web view,
 * the question screen or a toast. Ids outside the eleven cases do nothing.
 */
package com.platform.as.conscription.home.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.library.recycler.adapter.CommonAdapter;
import com.library.recycler.adapter.ViewHolder;
import com.platform.as.conscription.R;
import com.platform.as.conscription.home.ArticleConfig;
import com.platform.as.conscription.home.bean.OperationBean;
import com.platform.as.conscription.home.ui.ArticleListActivity;
import com.platform.as.conscription.home.ui.ExactApplyActivity;
import com.platform.as.conscription.home.ui.HomeActivity;
import com.platform.as.conscription.home.ui.LoginActivity;
import com.platform.as.conscription.home.ui.QuestionActivity;
import com.platform.as.conscription.home.ui.WebViewActivity;
import com.platform.as.conscription.util.PreferenceUtil;
import com.platform.as.conscription.util.rxbus.Event;
import com.platform.as.conscription.util.rxbus.RxBus;
import com.platform.as.conscription.widget.HomeNavigationBar;

import java.util.List;

public class OperationListAdapter extends CommonAdapter<OperationBean> {

    public OperationListAdapter(@Nullable List<OperationBean> data) {
        super(R.layout.item_txt_img, data);
    }

    @Override
    protected void convert(ViewHolder helper, final OperationBean item) {
        // The background is reset on every bind, so whatever color a recycled row's layout_item
        // held is replaced with transparency_bg.
        helper.getView(R.id.layout_item).setBackgroundColor(mContext.getResources().getColor(R.color.transparency_bg));
        TextView txtView = helper.getView(R.id.item_text);
        ImageView imgView = helper.getView(R.id.item_img);
        txtView.setText(item.name);
        imgView.setImageResource(item.imgId);

        // The listener captures the final item, so a tap acts on the bean most recently bound to
        // this row.
        helper.getView(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Case labels must be constants, so each OPERATION_ITEM value is a distinct
                // compile-time constant; a new tile needs both a constant and a case here, or its
                // tap does nothing.
                switch (item.id) {
                    case OperationBean.OPERATION_ITEM1:
                        mContext.startActivity(new Intent(mContext, ArticleListActivity.class).putExtra("name", item.name)
                                .putExtra("newsType", ArticleConfig.ARTICLE_ID_ZI_XUN));
                        break;
                    case OperationBean.OPERATION_ITEM2:
                        mContext.startActivity(new Intent(mContext, ArticleListActivity.class).putExtra("name", item.name)
                                .putExtra("newsType", ArticleConfig.ARTICLE_ID_ZHI_NAN));
                        break;
                    case OperationBean.OPERATION_ITEM3:
                        mContext.startActivity(new Intent(mContext, ArticleListActivity.class).putExtra("name", item.name)
                                .putExtra("newsType", ArticleConfig.ARTICLE_ID_ZHENG_BING_BIAO_ZHUN));
                        break;
                    case OperationBean.OPERATION_ITEM4:
                        // Only this tile adds showHead=true, alongside newsType 10
                        // (ARTICLE_ID_RU_WU_YOU_HUI_ZHENG_CE).
                        mContext.startActivity(new Intent(mContext, ArticleListActivity.class).putExtra("name", item.name)
                                .putExtra("newsType", ArticleConfig.ARTICLE_ID_RU_WU_YOU_HUI_ZHENG_CE)
                                .putExtra("showHead", true));
                        break;
                    case OperationBean.OPERATION_ITEM5:
                        // Unlike the article tiles, this opens WebViewActivity directly, passing
                        // applyType 5 and newsType 1 but no newsDetail id.
                        mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("title", item.name).putExtra("applyType", 5)
                                .putExtra("newsType", 1));
                        break;
                    case OperationBean.OPERATION_ITEM6:
                        // Starts no activity; the event pairs a tab-change type with the notify
                        // tab position, for a subscriber on the bus to act on.
                        RxBus.getDefault().post(new Event<Integer>(HomeActivity.TAB_CHANGE_NOTIFY, HomeNavigationBar.TAB_POSITION_NOTIFY));
                        break;
                    case OperationBean.OPERATION_ITEM7:
                        mContext.startActivity(new Intent(mContext, ArticleListActivity.class).putExtra("name", item.name)
                                .putExtra("newsType", ArticleConfig.ARTICLE_ID_DA_XUE_SHENG_BING_YUAN));
                        break;
                    case OperationBean.OPERATION_ITEM8:
                        // A logged-out user is sent to LoginActivity, and the return skips
                        // ExactApplyActivity; after logging in, the tile must be tapped again.
                        if (!PreferenceUtil.getInstance().getIsLogin()) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            return;
                        }

                        mContext.startActivity(new Intent(mContext, ExactApplyActivity.class).putExtra("name", item.name));
                        break;
                    case OperationBean.OPERATION_ITEM9:
                        // Same mechanism as OPERATION_ITEM6, using the apply tab's type and
                        // position.
                        RxBus.getDefault().post(new Event<Integer>(HomeActivity.TAB_CHANGE_APPLY, HomeNavigationBar.TAB_POSITION_APPLY));
                        break;
                    case OperationBean.OPERATION_ITEM10:
                        // type 1 here; the personal menu opens the same screen with type 2.
                        mContext.startActivity(new Intent(mContext, QuestionActivity.class).putExtra("type", 1));
                        break;
                    case OperationBean.OPERATION_ITEM11:
                        // Shows a short toast and opens no screen.
                        Toast.makeText(mContext, "开发中...", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }

            }
        });
    }
}
