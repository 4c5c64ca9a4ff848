/*
 * Launches the exact-apply screen with a name extra and checks its header title, its three-page
 * banner, that each of four labels toggles its field and back, and that the first three fields are
 * demanded in order before a full submit. After the screen finishes, logging in again returns the
 * user record, which must carry the submitted specialty.
 */
package com.platform.as.conscription.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.platform.as.conscription.AppTestBase;
import com.platform.as.conscription.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 20: exact apply. The grid's entry (id 8) is not in the grid, so the intent its tap sends. */
public class ExactApplyTest extends AppTestBase {

    @Test
    public void exactApplyTogglesFieldsRequiresThreeAndPosts() throws Exception {
        login();
        ExactApplyActivity apply = launch(ExactApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExactApplyActivity.class).putExtra("name", "精准入伍"));
        View root = apply.getWindow().getDecorView();
        assertEquals("精准入伍", text(root, R.id.tv_head_title));
        // The banner keeps its pager as child 0, so the pager is fetched from there rather than by
        // id; its adapter fills in later, hence the wait.
        ViewPager banner = (ViewPager) ((ViewGroup) apply.findViewById(R.id.banner)).getChildAt(0);
        waitFor("the banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);
        // each label hides and shows its field
        int[][] pairs = {{R.id.tv1, R.id.et_interest}, {R.id.tv2, R.id.et_a_h}, {R.id.tv3, R.id.et_t_c}, {R.id.tv4, R.id.et_q_t}};
        for (int[] p : pairs) {
            View field = apply.findViewById(p[1]);
            int shown = field.getVisibility();
            apply.findViewById(p[0]).performClick();
            // Whatever the starting visibility, one click flips it between VISIBLE and GONE and a
            // second click restores it.
            assertEquals(shown == View.VISIBLE ? View.GONE : View.VISIBLE, field.getVisibility());
            apply.findViewById(p[0]).performClick();
            assertEquals(shown, field.getVisibility());
        }
        // the first three are required, in order
        String[][] steps = {{"请输入你的兴趣", "", ""}, {"请输入你的爱好", "篮球", ""}, {"请输入你的特长", "篮球", "跑步"}};
        // Each step holds the expected toast, then the interest and hobby texts; the specialty
        // field stays empty throughout, so even the third step is refused.
        for (String[] s : steps) {
            type(apply, R.id.et_interest, s[1]);
            type(apply, R.id.et_a_h, s[2]);
            AccountTest.click(apply, R.id.btn_commit);
            assertEquals(s[0], latestToast());
        }
        type(apply, R.id.et_t_c, "游泳");
        AccountTest.click(apply, R.id.btn_commit);
        waitFor("the application posted", apply::isFinishing);
        assertTrue(post("index/User/signin", "mobile=" + MOBILE + "&password=" + PASSWORD)
                .contains("\"speciality\":\"游泳\""));
    }
}
