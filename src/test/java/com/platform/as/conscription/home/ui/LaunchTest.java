/*
 * Starts the app through its launcher entry and checks three launch paths: a first launch shows a
 * three-page guide whose last page opens home, a first launch that can't reach the server moves on
 * to the splash screen, and a later launch shows the splash with the version, restores the
 * logged-in user and opens home after three seconds. One test swaps the computation scheduler for
 * a TestScheduler, so Rx plugins are reset after each test.
 */
package com.platform.as.conscription.home.ui;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.platform.as.conscription.ASApplication;
import com.platform.as.conscription.AppTestBase;
import com.platform.as.conscription.R;
import com.platform.as.conscription.util.PreferenceUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;

/** Jobs 1 and 2: the app launched from the manifest's launcher, first and later. */
public class LaunchTest extends AppTestBase {
    private static final int[] DOTS = {R.id.dot01, R.id.dot02, R.id.dot03};

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void firstLaunchShowsThreeGuidePagesAndTheLastOpensHome() throws Exception {
        Activity guide = launchFromLauncher();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        waitFor("the guide pages", () -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // Showing the guide clears the first-launch flag, so the next launch from the launcher
        // takes the later-launch path.
        assertFalse(PreferenceUtil.getInstance().getIsFirst());
        // the focused dot follows the page
        for (int page : new int[]{1, 2, 0, 2}) {
            pager.setCurrentItem(page, false);
            for (int i = 0; i < DOTS.length; i++) {
                View dot = guide.findViewById(DOTS[i]);
                assertEquals("dot " + i + " on page " + page, i == page ? R.drawable.dot_focused : R.drawable.dot_normal,
                        shadowOf(dot.getBackground()).getCreatedFromResId());
            }
        }
        // only the last page reacts to a tap
        layout(pager);
        // Page 1 has no click listener at all, while tapping page 2 opens home and finishes the
        // guide.
        assertFalse(page(pager, 1).hasOnClickListeners());
        page(pager, 2).performClick();
        nextStarted(guide, HomeActivity.class);
        assertTrue(guide.isFinishing());
    }

    // issue 16: a first launch whose guide can't be had goes on as a later launch does
    @Test
    public void firstLaunchWithoutTheGuideGoesOnToSplash() throws Exception {
        // Pointing the base URL property at an unreachable address makes the guide's load fail.
        System.setProperty("conscription.base_url", UNREACHABLE);
        Activity guide = launchFromLauncher();
        waitFor("the next screen", () -> shadowOf(guide).peekNextStartedActivity() != null);
        nextStarted(guide, SplashActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterLaunchShowsSplashRestoresTheUserAndOpensHomeAfterThreeSeconds() throws Exception {
        // The first launch uses up the first-launch flag, and the login gives the relaunch a user
        // to restore.
        Activity first = launchFromLauncher();
        waitFor("the guide pages", () -> ((ViewPager) first.findViewById(R.id.viewpager)).getAdapter() != null);
        login();
        // a new process starts without the user in memory
        ASApplication.getInstance().setLoginEntity(null);
        // getNextStartedActivity removes each queued intent, so looping until null empties the
        // queue and later checks see only the relaunch's screens.
        while (shadowOf(first).getNextStartedActivity() != null) {
            // forget the screens started so far
        }
        TestScheduler clock = new TestScheduler();
        // Delays on the computation scheduler now advance only with this clock, which makes the
        // three-second wait testable.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);

        Activity guide = launchFromLauncher();
        SplashActivity splash = openNext(guide, SplashActivity.class);
        assertTrue(guide.isFinishing());
        View root = splash.getWindow().getDecorView();
        waitFor("the version name", () -> text(root, R.id.tv_splash_version).equals("1.0.5"));
        // At 2900 ms home must not have started yet; the next 100 ms reach exactly 3000 ms, after
        // which it must.
        clock.advanceTimeBy(2900, MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        clock.advanceTimeBy(100, MILLISECONDS);
        waitFor("home", () -> shadowOf(splash).peekNextStartedActivity() != null);
        nextStarted(splash, HomeActivity.class);
        assertEquals(MOBILE, ASApplication.getInstance().getLoginEntity().getMobile());
    }
}
