/*
 * Base screen that sets the layout a subclass names, wires the shared header, then hands over to
 * the subclass. Both abstract methods are called from onCreate in a fixed order: initLayout first,
 * then getViewById. This means the header fields and $ are already usable inside getViewById.
 */
package com.platform.as.conscription.base.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.platform.as.conscription.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 界面基类：设置布局，找到标题栏，再交给子类找控件
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    /** 标题栏的标题，没有标题栏时为null */
    protected TextView title;
    /** 标题栏的返回键，点击关闭界面 */
    protected View back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        // Null when the layout has no such view; subclasses that call title.setText need a layout
        // that has one.
        title = findViewById(R.id.tv_head_title);
        back = findViewById(R.id.iv_head_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Runs last, after the content view exists, so findViewById calls in subclasses find their
        // views.
        getViewById();
    }

    public abstract int initLayout();

    public abstract void getViewById();

    /**
     * The cast is unchecked, so asking for the wrong view type throws ClassCastException where the
     * result is assigned, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) findViewById(id);
    }
}
