/*
 * Settings screen whose three entries open the change-password screen, open the FAQ screen, or log
 * out. Each entry is handled in one shared click listener.
 */
package com.platform.as.conscription.home.ui;

import android.content.Intent;
import android.view.View;

import com.platform.as.conscription.ASApplication;
import com.platform.as.conscription.R;
import com.platform.as.conscription.base.ui.BaseActivity;
import com.platform.as.conscription.util.PreferenceUtil;

/**
 * 设置：修改密码、常见问题、退出登录
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int initLayout() {
        return R.layout.activity_settings;
    }

    @Override
    public void getViewById() {
        title.setText("设置");
        $(R.id.tv_settings_modify_pwd).setOnClickListener(this);
        $(R.id.tv_settings_faq).setOnClickListener(this);
        $(R.id.tv_settings_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_settings_modify_pwd:
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
            case R.id.tv_settings_faq:
                startActivity(new Intent(this, FAQActivity.class));
                break;
            case R.id.tv_settings_logout:
                // Logging out clears the login flag in preferences and the in-memory user, then
                // closes this screen. It does not open another screen, and it does not touch the
                // local user table.
                PreferenceUtil.getInstance().setIsLogin(false);
                ASApplication.getInstance().setLoginEntity(null);
                finish();
                break;
        }
    }
}
