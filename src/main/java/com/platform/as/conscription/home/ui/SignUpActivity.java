/*
 * Registers a new account. The screen collects text fields and six spinner choices, checks them
 * locally, and posts them as one form map to HomeService.postSignUp. Spinner choices are copied
 * into string fields by onItemSelected, so request reads those fields and not the spinners. A
 * second button asks the server to send a verification code to the phone number. It also starts a
 * 60-second ValueAnimator that locks that button and shows the seconds left on it. getViewById
 * finds the views, creates the service and builds the animator that reqGetCode starts, and
 * onDestroy cancels a running countdown.
 */
package com.platform.as.conscription.home.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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
 * Acts as the click listener for both buttons and the selection listener for all six spinners,
 * telling them apart by view id.
 */
public class SignUpActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    private Button mBtnSignUp, mBtnCode;
    private EditText mEtPhone, mEtPwd, mEtCode, mEtRePwd, mEtName;
    private Spinner mSpinnerSex, mSpinnerPoliticsStatus, mSpinnerNation, mSpinnerMaritalStatus,
            mSpinnerEducationInfoStatus, mSpinnerOnlyChild;
    private HomeService mService;
    /**
     * Values sent when a spinner has not reported a choice. A Spinner normally reports its first
     * item once it is laid out, and that item then replaces these values.
     */
    private String nation = "汉族", sex = "男", politicsStatus = "中共党员",
            maritalStatus = "未婚", educationInfo = "本科", onlyChild = "是";
    /**
     * Countdown for the code button. It is built once in timeLimit and started again by each
     * accepted code request.
     */
    private ValueAnimator animator;
    /**
     * Length of the countdown in seconds. The animator counts from countDown - 1 down to 0.
     */
    public final static int countDown = 60;
    private EditText mEtidCard, mEtNvq, mEtHomeAddress;

    @Override
    public int initLayout() {
        return R.layout.activity_signup;
    }

    @Override
    public void getViewById() {
        title.setText("注册信息");
        mEtName = $(R.id.et_signup_name);
        mEtPhone = $(R.id.et_signup_phone);
        mBtnCode = $(R.id.btn_sign_up_code);
        mEtCode = $(R.id.et_signup_code);
        mEtPwd = $(R.id.et_signup_pwd);
        mEtRePwd = $(R.id.et_signup_pwd_again);
        mSpinnerSex = $(R.id.spinner_signup_sex);
        mSpinnerNation = $(R.id.spinner_signup_nation);
        mSpinnerPoliticsStatus = $(R.id.spinner_signup_politics_status);
        mSpinnerNation.setOnItemSelectedListener(this);
        mSpinnerSex.setOnItemSelectedListener(this);
        mSpinnerPoliticsStatus.setOnItemSelectedListener(this);
        mEtidCard = $(R.id.et_signup_idcard);
        mSpinnerMaritalStatus = $(R.id.spinner_signup_marital_status);
        mSpinnerEducationInfoStatus = $(R.id.spinner_signup_education_info);
        mSpinnerMaritalStatus.setOnItemSelectedListener(this);
        mSpinnerEducationInfoStatus.setOnItemSelectedListener(this);
        mEtNvq = $(R.id.et_signup_nvq);
        mSpinnerOnlyChild = $(R.id.spinner_signup_only_child);
        mEtHomeAddress = $(R.id.et_signup_home_address);
        mSpinnerOnlyChild.setOnItemSelectedListener(this);
        mBtnSignUp = $(R.id.btn_sign_up);
        mBtnSignUp.setOnClickListener(this);
        mBtnCode.setOnClickListener(this);
        // Both request and reqGetCode use this one service instance.
        mService = RetrofitUtil.getInstance().create(HomeService.class);
        // Builds the animator here, so reqGetCode finds it ready before the code button can be
        // tapped.
        timeLimit();
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a short toast, so the
     * user fixes one field at a time. The form is posted only when every check passes. The
     * vocational qualification field has no check and is sent as typed, even when empty.
     */
    private void request() {
        String name = mEtName.getText().toString().trim(),
                phone = mEtPhone.getText().toString().trim(),
                code = mEtCode.getText().toString().trim(),
                pwd = mEtPwd.getText().toString().trim(),
                idCard = mEtidCard.getText().toString().trim(),
                address = mEtHomeAddress.getText().toString().trim();
        if (StringUtil.isBlank(name)) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isBlank(phone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!StringUtil.isMobile(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The content rule in StringUtil.isMatchPwd runs before the 6-character minimum, so a
        // password that breaks both rules gets the content message first.
        if (!StringUtil.isMatchPwd(pwd)) {
            Toast.makeText(this, "密码必须包含数字和字母", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pwd.length() < 6) {
            Toast.makeText(this, "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
            return;
        }
        // equals is case-sensitive, so Abc123 and abc123 count as different.
        if (!pwd.equals(mEtRePwd.getText().toString())) {
            Toast.makeText(this, "密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isBlank(code)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isBlank(idCard)) {
            Toast.makeText(this, "身份证信息不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!StringUtil.isIdCard(idCard)) {
            Toast.makeText(this, "身份证信息不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isBlank(address)) {
            Toast.makeText(this, "住址不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Keys are the form field names sent to the server. The spinner values come from the
        // fields kept by onItemSelected.
        Map<String, String> params = new HashMap<>();
        params.put("username", name);
        params.put("password", pwd);
        params.put("mobile", phone);
        params.put("code", code);
        params.put("famous_race", nation);
        params.put("political_status", politicsStatus);
        params.put("marital_status", maritalStatus);
        params.put("id_number", idCard);
        params.put("education_information", educationInfo);
        params.put("only_child", onlyChild);
        params.put("home_address", address);
        params.put("vocational_qualification", mEtNvq.getText().toString());
        params.put("sex", sex);
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so the
        // callbacks below do not run on a finished screen.
        mService.postSignUp(params)
                .compose(new ThreadTransformer<BaseResponse>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        Toast.makeText(SignUpActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                        // Closing the activity returns the user to the previous screen in the back
                        // stack.
                        finish();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Toast.makeText(SignUpActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Checks the phone format, then starts the countdown and sends the request in the same step,
     * so the button is locked before the network reply arrives.
     */
    private void reqGetCode() {
        String phone = mEtPhone.getText().toString().trim();
        if (StringUtil.isBlank(phone) || !StringUtil.isMobile(phone)) {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // onAnimationStart makes the button unclickable while the countdown runs. A tap during
        // those 60 seconds therefore neither restarts the timer nor sends a second request.
        if (mBtnCode.isClickable()) {
            animator.start();
            mService.getCode(phone, 0)
                    .compose(new ThreadTransformer<BaseResponse<BaseBean>>())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ResponseObserver<BaseResponse<BaseBean>>() {
                        @Override
                        public void onSuccess(BaseResponse<BaseBean> response) {
                            // Only logs the response code; nothing on the screen changes on
                            // success.
                            Log.i("info", "code:" + response.getCode());
                        }

                        @Override
                        public void onError(String errorMsg) {
                            super.onError(errorMsg);
                            Toast.makeText(SignUpActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in getViewById reach this switch; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.btn_sign_up_code:
                reqGetCode();
                break;
            case R.id.btn_sign_up:
                request();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // All six spinners share this listener, and the parent's id picks which field to update.
        // The cast assumes each spinner's adapter holds strings.
        switch (parent.getId()) {
            case R.id.spinner_signup_nation:
                nation = (String) mSpinnerNation.getSelectedItem();
                break;
            case R.id.spinner_signup_sex:
                sex = (String) mSpinnerSex.getSelectedItem();
                break;
            case R.id.spinner_signup_politics_status:
                politicsStatus = (String) mSpinnerPoliticsStatus.getSelectedItem();
                break;
            case R.id.spinner_signup_marital_status:
                maritalStatus = (String) mSpinnerMaritalStatus.getSelectedItem();
                break;
            case R.id.spinner_signup_education_info:
                educationInfo = (String) mSpinnerEducationInfoStatus.getSelectedItem();
                break;
            case R.id.spinner_signup_only_child:
                onlyChild = (String) mSpinnerOnlyChild.getSelectedItem();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Builds the countdown as ValueAnimator.ofInt(59, 0) over 60000 ms with a linear interpolator,
     * so the value drops about one per second. Example: at 30000 ms the fraction is 0.5, and
     * IntEvaluator gives (int)(59 + 0.5 × (0 − 59)) = (int)29.5 = 29.
     */
    private void timeLimit() {
        /** 创建一个倒计时的动画 */
        animator = ValueAnimator.ofInt(countDown - 1, 0);
        /**设置动画的插值器,参数就是实现了Interpolator接口的类 */
        animator.setInterpolator(new LinearInterpolator());
        /**设置动画的时长 */
        animator.setDuration(60000);
        /**动画不重复 */
        animator.setRepeatCount(0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Updates come many times a second, so the same number is set again and again
                // until the integer changes.
                int num = (int) animation.getAnimatedValue();
                mBtnCode.setText(num + "");
            }

        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // reqGetCode's isClickable guard depends on clicks being turned off here.
                mBtnCode.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs when the countdown reaches 0. Android's ValueAnimator also calls it after
                // cancel(), so the cancel in onDestroy resets the button as well.
                mBtnCode.setClickable(true);
                mBtnCode.setText("获取验证码");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only a running countdown, so no update callback touches the button after the
        // activity is destroyed.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }
}
