package com.platform.as.conscription;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.library.recycler.widget.RefreshRecyclerView;
import com.platform.as.conscription.home.ui.LoginActivity;
import com.platform.as.conscription.util.PreferenceUtil;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/**
 * Starts the backend stand-in for each test, points the app at it and waits for the app's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String MOBILE = "13800000001";
    protected static final String PASSWORD = "abc123";
    /** A closed port here: requests to it fail as they would without a network. */
    protected static final String UNREACHABLE = "http://127.0.0.1:1/";

    protected BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start(0);
        System.setProperty("conscription.base_url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds: requests are answered on other threads. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The activity that the manifest's MAIN/LAUNCHER intent resolves to, built as Android would. */
    @SuppressWarnings("unchecked")
    protected static Activity launchFromLauncher() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return launch((Class<? extends Activity>) Class.forName(info.activityInfo.name), main);
    }

    /** The screen that the activity asked for, checked to be of that type. */
    protected static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            fail("started " + next.getComponent().getClassName() + ", expected " + expected.getName());
        }
        return next;
    }

    /** Opens the screen that the activity asked for, as Android would. */
    protected static <T extends Activity> T openNext(Activity from, Class<T> expected) {
        return launch(expected, nextStarted(from, expected));
    }

    protected static String latestToast() {
        waitFor("a toast", () -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the list holds at least that many rows and lays them out. */
    protected static void waitForRows(RecyclerView list, int rows) {
        waitFor(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
        layout(list);
    }

    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
    }

    /** The laid-out page at that position. */
    protected static View page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** Pulls the list down, as a user's drag would end: the pull-to-refresh callback. */
    protected static void pullToRefresh(RefreshRecyclerView list) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(list)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls to the last row, which asks for the next page. */
    protected static void scrollToEnd(RefreshRecyclerView list) {
        RecyclerView recycler = list.getRecyclerView();
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls to the end while the stand-in can't be reached, waits for the failure's toast, then reconnects. */
    protected void loadMoreFails(RefreshRecyclerView list) {
        int toasts = ShadowToast.shownToastCount();
        System.setProperty("conscription.base_url", UNREACHABLE);
        scrollToEnd(list);
        waitFor("the failure's toast", () -> ShadowToast.shownToastCount() > toasts);
        System.setProperty("conscription.base_url", server.baseUrl());
    }

    /** Registers a user straight at the stand-in, as the sign-up screen would. */
    protected void register(String mobile, String password) throws Exception {
        post("index/User/sendCode", "mobile=" + mobile + "&type=0");
        post("index/User/register", "mobile=" + mobile + "&password=" + password + "&code="
                + server.lastCode(mobile, 0) + "&username=" + URLEncoder.encode("张三", "UTF-8")
                + "&education_information=" + URLEncoder.encode("本科", "UTF-8"));
    }

    /** Registers and logs in through the app's login screen. */
    protected void login() throws Exception {
        register(MOBILE, PASSWORD);
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_login_phone, MOBILE);
        type(login, R.id.et_login_password, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("login", () -> PreferenceUtil.getInstance().getIsLogin());
    }

    protected String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
