/*
 * Launches WebViewActivity with chosen extras and, through loaded, checks the header title and the
 * URL its WebView last loaded.
 */
package com.platform.as.conscription.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.platform.as.conscription.AppTestBase;
import com.platform.as.conscription.R;

import org.junit.Test;

/** Job 11: the page WebViewActivity loads for the extras its callers put in, backend pages at the setting's server. */
public class WebViewTest extends AppTestBase {
    @Test
    public void applyTypePicksThePage() {
        assertEquals("https://www.gfbzb.gov.cn/bydj/", loaded(new Intent().putExtra("applyType", 1)));
        // applyType 5 picks the server's video page even with a newsType set, and an unknown
        // applyType falls back to the url extra.
        assertEquals(server.baseUrl() + "index/apiget/video",
                loaded(new Intent().putExtra("title", "视频").putExtra("applyType", 5).putExtra("newsType", 1)));
        String url = server.baseUrl() + "index/apiget/video";
        assertEquals(url, loaded(new Intent().putExtra("applyType", 99).putExtra("url", url)));
    }

    @Test
    public void articleOrNoticeIsLoadedByTypeAndIdWithTheUserWhenLoggedIn() throws Exception {
        String page = server.baseUrl() + "/index/apiget/getArticInfo/articId/";
        Intent article = new Intent().putExtra("newsType", 0).putExtra("newsDetail", 3).putExtra("title", "征兵体检标准解读");
        // Articles and notices share one page path: newsDetail then newsType, 3/type/0 for this
        // article; after login the user's id is appended, here user_id/1.
        assertEquals(page + "3/type/0", loaded(article));
        assertEquals(page + "12/type/1", loaded(new Intent().putExtra("newsType", 1).putExtra("newsDetail", 12)));
        login();
        assertEquals(page + "3/type/0/user_id/1", loaded(article));
    }

    /** Opens the screen and returns the url its WebView was told to load; checks the title. */
    static String loaded(Intent intent) {
        WebViewActivity screen = launch(WebViewActivity.class, intent);
        String title = intent.getStringExtra("title");
        // A missing title extra means the header must show empty text.
        assertEquals(title == null ? "" : title, text(screen.getWindow().getDecorView(), R.id.tv_head_title));
        return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
    }
}
