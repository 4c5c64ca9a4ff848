/*
 * Resets a forgotten password in two steps: requesting an SMS code for a phone number, then
 * sending the number, the code and the new password twice. Both buttons go through onClick. Each
 * step checks the input locally before calling the service. A successful reset closes the screen.
 */
package com.platform.as.conscription.home.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.platform.as.conscription.R;
import com.platform.as.conscription.base.bean.BaseBean;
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

/**
 * 忘记密码：短信验证码，新密码输入两次
 */
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtPhone, mEtCode, mEtPwd, mEtRePwd;
    private HomeService mService;

    @Override
    public int initLayout() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    public void getViewById() {
        title.setText("重置密码");
        mEtPhone = $(R.id.et_reset_phone);
        mEtCode = $(R.id.et_reset_code);
        mEtPwd = $(R.id.et_reset_pwd);
        mEtRePwd = $(R.id.et_reset_pwd_again);
        $(R.id.btn_reset_code).setOnClickListener(this);
        $(R.id.btn_reset).setOnClickListener(this);
        // One service is created here and used for both requests.
        mService = RetrofitUtil.getInstance().create(HomeService.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset_code:
                reqGetCode();
                break;
            case R.id.btn_reset:
                request();
                break;
        }
    }

    private void reqGetCode() {
        String phone = mEtPhone.getText().toString().trim();
        // A blank or malformed number stops the request with one shared message.
        if (StringUtil.isBlank(phone) || !StringUtil.isMobile(phone)) {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // The second argument is passed through unchanged with the number. The success toast is
        // the only feedback; nothing here stops repeated taps.
        mService.getCode(phone, 1)
                .compose(new ThreadTransformer<BaseResponse<BaseBean>>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<BaseResponse<BaseBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        Toast.makeText(ResetPwdActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Toast.makeText(ResetPwdActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void request() {
        String phone = mEtPhone.getText().toString().trim(),
                code = mEtCode.getText().toString().trim(),
                pwd = mEtPwd.getText().toString().trim();
        // Checks run in this order, and the first failure shows its message and stops. The order
        // is phone blank, phone format, password pattern, length of at least 6, match with the
        // re-entry, then code blank. For example, a 5-character password that passes the pattern
        // check fails on length before the code is looked at.
        if (StringUtil.isBlank(phone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!StringUtil.isMobile(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!StringUtil.isMatchPwd(pwd)) {
            Toast.makeText(this, "密码必须包含数字和字母", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pwd.length() < 6) {
            Toast.makeText(this, "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
            return;
        }
        // The first password is trimmed but the re-entry is not: "abc123 " then "abc123" matches,
        // while "abc123" then "abc123 " does not.
        if (!pwd.equals(mEtRePwd.getText().toString())) {
            Toast.makeText(this, "密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isBlank(code)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", code);
        params.put("new_pwd", pwd);
        // The confirmation is sent as typed, without trimming, while new_pwd holds the trimmed
        // password.
        params.put("confirmpassword", mEtRePwd.getText().toString());
        mService.resetPwd(params)
                .compose(new ThreadTransformer<BaseResponse>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        Toast.makeText(ResetPwdActivity.this, "密码重置成功", Toast.LENGTH_SHORT).show();
                        // The screen closes only when the reset succeeds; on error the fields stay
                        // filled for another try.
                        finish();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Toast.makeText(ResetPwdActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
