/*
 * Lets a signed-in user change their password. onClick checks the form fields and then calls
 * request, which posts a map of parameters to HomeService.modifyPwd. The map's user id and the
 * choice to send the mobile come from the login entity held by ASApplication. A successful reply
 * is only logged, and an error is shown as a toast.
 */
package com.platform.as.conscription.home.ui;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.platform.as.conscription.ASApplication;
import com.platform.as.conscription.R;
import com.platform.as.conscription.base.http.RetrofitUtil;
import com.platform.as.conscription.base.observer.ResponseObserver;
import com.platform.as.conscription.base.observer.ThreadTransformer;
import com.platform.as.conscription.base.ui.BaseActivity;
import com.platform.as.conscription.entity.BaseResponse;
import com.platform.as.conscription.home.service.HomeService;
import com.platform.as.conscription.util.StringUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ModifyPwdActivity";

    private EditText mobile;
    private EditText oldPwd;
    private EditText newPwd;
    private EditText newPwdAgain;
    /**
     * Despite its name, this is the submit button of the password form (id btn_login).
     */
    private Button login;

    private HomeService mService;

    @Override
    public int initLayout() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void getViewById() {
        title.setText("修改密码");
        // The service is created before the click listener is set, so request always has it.
        mService = RetrofitUtil.getInstance().create(HomeService.class);

        mobile = $(R.id.et_login_phone);
        oldPwd = $(R.id.et_old_password);
        newPwd = $(R.id.et_new_password);
        newPwdAgain = $(R.id.et_new_password_again);

        login = $(R.id.btn_login);
        login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Checks run in order: new password blank, isMatchPwd, length under 6, mismatch
                // with the repeat, then old password blank. The first failure toasts and stops, so
                // an empty old password is reported only after the new password passes.
                if (StringUtil.isBlank(newPwd.getText().toString())) {
                    Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtil.isMatchPwd(newPwd.getText().toString())) {
                    Toast.makeText(this, "密码必须包含数字和字母", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: a 5-character new password that passes isMatchPwd still stops here,
                // because 5 < 6.
                if (newPwd.getText().toString().length() < 6) {
                    Toast.makeText(this, "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An exact string comparison, so case and spaces must match.
                if (!newPwd.getText().toString().equals(newPwdAgain.getText().toString())) {
                    Toast.makeText(this, "密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtil.isBlank(oldPwd.getText().toString())) {
                    Toast.makeText(this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                request();
                break;
        }
    }

    private void request() {
        Map<String, String> paramsMap = new HashMap<>();
        // The user id comes from the login entity that LoginActivity stores in ASApplication.
        paramsMap.put("user_id", String.valueOf(ASApplication.getInstance().getLoginEntity().getId()));
        // The mobile key is added only when the stored login entity has a non-blank mobile, but
        // the value sent is the text typed in the form.
        if (ASApplication.getInstance().getLoginEntity() != null && StringUtil.isNotBlank(ASApplication.getInstance().getLoginEntity().getMobile())) {
            paramsMap.put("mobile", mobile.getText().toString());
        }
        paramsMap.put("old_pwd", oldPwd.getText().toString());
        paramsMap.put("new_pwd", newPwd.getText().toString());
        // The confirmation is sent alongside the new password even though the two were already
        // compared locally.
        paramsMap.put("confirmpassword", newPwdAgain.getText().toString());
        mService.modifyPwd(paramsMap)
                .compose(new ThreadTransformer<>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Success only logs the response code; the screen stays open and the
                        // fields keep their text.
                        Log.i("info", "code:" + response.getCode());
                    }

                    @Override
                    public void onError(String message) {
                        // The base error handling runs before the message is shown as a toast.
                        super.onError(message);
                        Toast.makeText(ModifyPwdActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
