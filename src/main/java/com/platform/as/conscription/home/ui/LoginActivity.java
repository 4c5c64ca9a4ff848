/*
 * Signs a user in with a phone number and password, and links to the sign-up and password-reset
 * screens. getViewById fills the phone field from the account stored in preferences. login checks
 * the fields, shows a progress dialog and calls HomeService.login. On success, the first record of
 * the response data is saved to DBManager, set on ASApplication and stored as the current account
 * with the login flag set. HomeActivity then opens and this screen finishes.
 */
package com.platform.as.conscription.home.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.platform.as.conscription.ASApplication;
import com.platform.as.conscription.R;
import com.platform.as.conscription.base.http.RetrofitUtil;
import com.platform.as.conscription.base.observer.ResponseObserver;
import com.platform.as.conscription.base.observer.ThreadTransformer;
import com.platform.as.conscription.base.ui.BaseActivity;
import com.platform.as.conscription.db.DBManager;
import com.platform.as.conscription.entity.LoginResponse;
import com.platform.as.conscription.home.service.HomeService;
import com.platform.as.conscription.util.PreferenceUtil;
import com.platform.as.conscription.util.StringUtil;
import com.platform.as.conscription.widget.ProgressDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView forgetPwd;

    private EditText etPhone;
    private EditText etPwd;

    private Button mBtnLogin;

    @Override
    public int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void getViewById() {
        mBtnLogin = findViewById(R.id.btn_login);
        mBtnLogin.setOnClickListener(this);
        findViewById(R.id.tv_signup).setOnClickListener(this);
        etPhone = $(R.id.et_login_phone);
        etPwd = $(R.id.et_login_password);
        forgetPwd = $(R.id.tv_forget_pwd);
        forgetPwd.setOnClickListener(this);
        // The stored account is the mobile that a successful login saves below, so a returning
        // user sees the last phone number used.
        etPhone.setText(PreferenceUtil.getInstance().getCurrentAccount());
        // Focus moves to the password field only when a phone number was filled in.
        if (!StringUtil.isBlank(etPhone.getText().toString())) {
            etPwd.setFocusable(true);
            etPwd.requestFocus();
        }
        test();
    }

    private void test() {}

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_signup:
                startActivity(new Intent(this, SignUpActivity.class));
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, ResetPwdActivity.class));
                break;
        }
    }

    private void login() {
        final String phone = etPhone.getText().toString();
        final String pwd = etPwd.getText().toString();
        // Checks run in order (blank phone, phone format, blank password), and the first failure
        // shows a toast and returns before any request or dialog.
        if (StringUtil.isBlank(phone)) {
            Toast.makeText(LoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!StringUtil.isMobile(phone)){
            Toast.makeText(LoginActivity.this, "手机号错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isBlank(pwd)) {
            Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both onSuccess and onError dismiss this dialog.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.show();
        RetrofitUtil.getInstance().create(HomeService.class)
                .login(phone, pwd)
                .compose(new ThreadTransformer<>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse response) {
                        dialog.dismiss();
                        // Only the first record of the response data is used, and the same record
                        // feeds the database, the application state and the preferences.
                        DBManager.getInstance().saveKeyInfo(response.getData().get(0));
                        ASApplication.getInstance().setLoginEntity(response.getData().get(0));
                        PreferenceUtil.getInstance().setCurrentAccount(response.getData().get(0).getMobile());
                        PreferenceUtil.getInstance().setIsLogin(true);
                        LoginActivity.this.startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                        // Finishing removes the login screen, so leaving HomeActivity does not
                        // return here.
                        LoginActivity.this.finish();
                    }

                    @Override
                    public void onError(String message) {
                        dialog.dismiss();
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
