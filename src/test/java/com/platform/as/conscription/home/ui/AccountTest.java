package com.platform.as.conscription.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.platform.as.conscription.ASApplication;
import com.platform.as.conscription.AppTestBase;
import com.platform.as.conscription.R;
import com.platform.as.conscription.db.DBManager;
import com.platform.as.conscription.util.PreferenceUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12-16: log in, sign up, reset password, settings, modify password. */
public class AccountTest extends AppTestBase {
    /**
     * Eleven digits but a leading 2, so it fails a pattern of 1 followed by ten digits, like
     * isMobile's.
     */
    private static final String BAD_MOBILE = "23800000001";

    @Test
    public void loginSignsInStoresTheUserAndOpensHome() throws Exception {
        register(MOBILE, PASSWORD);
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_login_phone, MOBILE);
        type(login, R.id.et_login_password, PASSWORD);
        click(login, R.id.btn_login);
        waitFor("login", () -> PreferenceUtil.getInstance().getIsLogin());
        assertEquals(MOBILE, PreferenceUtil.getInstance().getCurrentAccount());
        // The name 张三 comes from register's form, so finding it in the local database shows that
        // the sign-in answer was stored.
        assertEquals("张三", DBManager.getInstance().getUserInfo(MOBILE).getUsername());
        assertEquals(MOBILE, ASApplication.getInstance().getLoginEntity().getMobile());
        // nextStarted only reads the started intent; the home screen is not built here.
        nextStarted(login, HomeActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginFieldChecksStopTheRequestAndWrongPasswordIsRefused() throws Exception {
        register(MOBILE, PASSWORD);
        // the stand-in would sign this malformed number in if it were asked
        register(BAD_MOBILE, PASSWORD);
        LoginActivity login = launch(LoginActivity.class);
        // Each row is phone, password and the expected toast; every row sets both fields afresh
        // because the screen is reused.
        String[][] cases = {{"", PASSWORD, "手机号不能为空"}, {BAD_MOBILE, PASSWORD, "手机号错误"},
                {MOBILE, "", "密码不能为空"}, {MOBILE, "wrong1", "密码错误"}};
        for (String[] c : cases) {
            type(login, R.id.et_login_phone, c[0]);
            type(login, R.id.et_login_password, c[1]);
            click(login, R.id.btn_login);
            // waitFor matches the exact text, so a case whose toast never appears fails after the
            // 15-second limit.
            waitFor(c[2], () -> c[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        // After all four cases nothing is stored and the screen stays open, so none of them signed
        // in.
        assertFalse(PreferenceUtil.getInstance().getIsLogin());
        assertNull(ASApplication.getInstance().getLoginEntity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void signUpSendsCodeCountsDownAndRegisters() throws Exception {
        SignUpActivity signUp = openSignUp();
        type(signUp, R.id.et_signup_phone, MOBILE);
        Button code = signUp.findViewById(R.id.btn_sign_up_code);
        // Records every text the button shows, so countdown values passed through can be checked
        // afterwards.
        List<String> shown = new ArrayList<>();
        code.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        // one frame a second keeps the 60 s countdown short to run
        ShadowChoreographer.setFrameDelay(Duration.ofSeconds(1));
        code.performClick();
        // The first value shows straight after the click, and the button stops taking clicks until
        // the countdown ends.
        assertEquals("59", code.getText().toString());
        assertFalse(code.isClickable());
        // The code request is answered off the main thread; type 0 is the sign-up kind, as in
        // register.
        waitFor("the code", () -> server.lastCode(MOBILE, 0) != null);
        // the looper's frames run the 60 s down to the end
        waitFor("the countdown", code::isClickable);
        // Only a sample of ticks is checked, down to the final 0, before the label returns.
        assertTrue(shown.containsAll(Arrays.asList("30", "1", "0")));
        assertEquals("获取验证码", code.getText().toString());
        fill(signUp, "李四", MOBILE, server.lastCode(MOBILE, 0), "abc123", "abc123",
                "11010119990101123X", "北京市");
        click(signUp, R.id.btn_sign_up);
        waitFor("registered", signUp::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(post("index/User/signin", "mobile=" + MOBILE + "&password=abc123").contains("李四"));
    }

    @Test
    public void signUpRefusesBadFieldsAndWrongCode() throws Exception {
        SignUpActivity signUp = openSignUp();
        type(signUp, R.id.et_signup_phone, BAD_MOBILE);
        click(signUp, R.id.btn_sign_up_code);
        assertEquals("手机号格式不正确", latestToast());
        assertNull(server.lastCode(BAD_MOBILE, 0));
        // a good form but one field, then the stand-in's refusal of a wrong code
        String id = "11010119990101123X";
        // Columns are name, mobile, password, repeat, ID card, address and toast; fill always
        // types the code 000000, so only the last, otherwise valid, row reaches the code check.
        String[][] cases = {{"", MOBILE, "abc123", "abc123", id, "北京市", "姓名不能为空"},
                {"李四", BAD_MOBILE, "abc123", "abc123", id, "北京市", "请输入正确的手机号"},
                {"李四", MOBILE, "abcdef", "abcdef", id, "北京市", "密码必须包含数字和字母"},
                {"李四", MOBILE, "abc123", "abc124", id, "北京市", "密码不一致"},
                {"李四", MOBILE, "abc123", "abc123", "1101011999", "北京市", "身份证信息不正确"},
                {"李四", MOBILE, "abc123", "abc123", id, "", "住址不能为空"},
                {"李四", MOBILE, "abc123", "abc123", id, "北京市", "验证码错误"}};
        for (String[] c : cases) {
            fill(signUp, c[0], c[1], "000000", c[2], c[3], c[4], c[5]);
            click(signUp, R.id.btn_sign_up);
            waitFor(c[6], () -> c[6].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void resetPasswordWithSmsCodeThenLoginWithTheNewOne() throws Exception {
        register(MOBILE, PASSWORD);
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_forget_pwd);
        ResetPwdActivity reset = openNext(login, ResetPwdActivity.class);
        type(reset, R.id.et_reset_phone, MOBILE);
        // The reset code is of type 1, which is why it is read back with lastCode(MOBILE, 1).
        click(reset, R.id.btn_reset_code);
        waitFor("the code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.et_reset_code, server.lastCode(MOBILE, 1));
        type(reset, R.id.et_reset_pwd, "new456");
        // The mismatched repeat is refused on the screen; the other fields keep their text, so
        // only the repeat is retyped afterwards.
        type(reset, R.id.et_reset_pwd_again, "new457");
        click(reset, R.id.btn_reset);
        assertEquals("密码不一致", latestToast());
        type(reset, R.id.et_reset_pwd_again, "new456");
        click(reset, R.id.btn_reset);
        waitFor("reset", reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        LoginActivity again = launch(LoginActivity.class);
        type(again, R.id.et_login_phone, MOBILE);
        type(again, R.id.et_login_password, "new456");
        click(again, R.id.btn_login);
        waitFor("login", () -> PreferenceUtil.getInstance().getIsLogin());
    }

    @Test
    public void settingsOpenItsPagesAndLogOut() throws Exception {
        login();
        // The controller is kept so that the home screen's lifecycle can be run again after
        // logout.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        click(home, R.id.tv_mine);
        View mine = mine(home);
        RecyclerView rows = mine.findViewById(R.id.gridView);
        waitForRows(rows, 4);
        // The list holds at least four items, and position 3 is the one that opens settings.
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        SettingsActivity settings = openNext(home, SettingsActivity.class);
        click(settings, R.id.tv_settings_modify_pwd);
        // nextStarted consumes each started intent, so each click is checked right after it.
        nextStarted(settings, ModifyPwdActivity.class);
        click(settings, R.id.tv_settings_faq);
        nextStarted(settings, FAQActivity.class);
        click(settings, R.id.tv_settings_logout);
        assertFalse(PreferenceUtil.getInstance().getIsLogin());
        assertNull(ASApplication.getInstance().getLoginEntity());
        assertTrue(settings.isFinishing());
        // Pause then resume runs the home screen's lifecycle again, after which the mine tab must
        // show 请登录.
        controller.pause().resume();
        assertEquals("请登录", text(mine, R.id.tv_mine_name));
    }

    @Test
    public void modifyPasswordChecksFieldsThenUpdates() throws Exception {
        login();
        SettingsActivity settings = launch(SettingsActivity.class);
        click(settings, R.id.tv_settings_modify_pwd);
        ModifyPwdActivity modify = openNext(settings, ModifyPwdActivity.class);
        type(modify, R.id.et_login_phone, MOBILE);
        // old, new, again, the refusal
        String[][] cases = {{PASSWORD, "", "", "新密码不能为空"}, {PASSWORD, "abcdef", "abcdef", "密码必须包含数字和字母"},
                {PASSWORD, "ab12", "ab12", "密码长度不能小于6位"}, {PASSWORD, "abc456", "abc457", "密码不一致"},
                {"", "abc456", "abc456", "旧密码不能为空"}, {"wrong1", "abc456", "abc456", "原密码错误"}};
        // The last two rows keep a valid new pair, abc456, so only the old password decides them.
        for (String[] c : cases) {
            type(modify, R.id.et_old_password, c[0]);
            type(modify, R.id.et_new_password, c[1]);
            type(modify, R.id.et_new_password_again, c[2]);
            click(modify, R.id.btn_login);
            waitFor(c[3], () -> c[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        // Only the old password is retyped; both new fields still hold abc456 from the last case.
        type(modify, R.id.et_old_password, PASSWORD);
        click(modify, R.id.btn_login);
        waitFor("the new password", () -> post("index/User/signin",
                "mobile=" + MOBILE + "&password=abc456").contains("\"code\":200"));
    }

    /**
     * Opens sign-up through the login screen's link, so the started intent is checked on the way.
     */
    private static SignUpActivity openSignUp() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_signup);
        return openNext(login, SignUpActivity.class);
    }

    /**
     * Sets all seven sign-up fields, so no value from an earlier case carries over.
     */
    private static void fill(SignUpActivity s, String name, String mobile, String code, String pwd,
                             String again, String idCard, String address) {
        type(s, R.id.et_signup_name, name);
        type(s, R.id.et_signup_phone, mobile);
        type(s, R.id.et_signup_code, code);
        type(s, R.id.et_signup_pwd, pwd);
        type(s, R.id.et_signup_pwd_again, again);
        type(s, R.id.et_signup_idcard, idCard);
        type(s, R.id.et_signup_home_address, address);
    }

    /**
     * Idling the main looper after the click runs any work the click posted before the next check.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The mine tab's view. */
    static View mine(HomeActivity home) {
        // Takes the first HomeMineFragment among the added fragments; get() throws
        // NoSuchElementException if the tab was never created.
        return home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeMineFragment).findFirst().get().getView();
    }
}
