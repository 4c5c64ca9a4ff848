/*
 * Runs a launch end to end under Robolectric: the manifest's launcher activity is resolved and
 * built, the guide pager is set to its third page and clicked through to HomeActivity, and once
 * news and the header notice have loaded, the decor view is drawn into a PNG. Native graphics mode
 * renders that draw call into real pixels.
 */
package com.platform.as.conscription;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.recycler.widget.RefreshRecyclerView;
import com.platform.as.conscription.home.ui.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the app launched as Android launches it, against the backend stand-in, through
 * the first-run guide to the home screen, whose texts are printed and whose picture is saved as
 * target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + server.baseUrl());
        Activity guide = launchFromLauncher();
        waitFor("the guide pages", () -> ((ViewPager) guide.findViewById(R.id.viewpager)).getAdapter() != null);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // page() matches a page by a left edge equal to position times pager width, so the pager
        // is laid out first: at the 720 px layout width, page 2 sits at left 1440.
        layout(pager);
        page(pager, 2).performClick();
        HomeActivity home = openNext(guide, HomeActivity.class);
        View root = home.getWindow().getDecorView();
        RecyclerView news = ((RefreshRecyclerView) home.findViewById(R.id.recyclerView)).getRecyclerView();
        // Both conditions depend on answers that arrive on other threads, so waitFor idles the
        // main looper between checks.
        waitFor("the home screen", () -> news.getAdapter().getItemCount() > 1
                && text(root, R.id.tv_home_header_notify).length() > 0);
        // let the images arrive
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        printTexts(root);
        // createBitmap rejects a zero width or height, so the decor view must already be laid out
        // here.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home screen saved as " + file.getAbsolutePath());
    }

    /**
     * Depth first: a view that is not VISIBLE skips itself and its whole subtree, and blank texts
     * are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
