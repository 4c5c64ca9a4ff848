/*
 * Shows a static FAQ screen, setting only the title text and the activity_faq layout.
 */
package com.platform.as.conscription.home.ui;

import com.platform.as.conscription.R;
import com.platform.as.conscription.base.ui.BaseActivity;

/**
 * Describe:常见问题Activity
 */
public class FAQActivity extends BaseActivity{

    @Override
    public void getViewById() {
        title.setText("常见问题");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_faq;
    }
}
