/*
 * Checks the demo list: pages of ten rows named by index, load more stopping at 100 rows, and a
 * refresh restarting from the first page.
 */
package com.platform.as.conscription.test.recycler;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.library.recycler.widget.RefreshRecyclerView;
import com.platform.as.conscription.AppTestBase;
import com.platform.as.conscription.R;

import org.junit.Test;

/** Job 25: the refresh list demo. */
public class RefreshRecyclerActivityTest extends AppTestBase {

    private static String row(RecyclerView recycler, int position) {
        // Rows are laid out first, since only bound rows have a holder to read.
        layout(recycler);
        return text(recycler.findViewHolderForAdapterPosition(position).itemView, R.id.tv_item);
    }

    @Test
    public void loadMoreAddsTenUpToHundredAndRefreshRestarts() {
        RefreshRecyclerActivity demo = launch(RefreshRecyclerActivity.class);
        RefreshRecyclerView list = demo.findViewById(R.id.recyclerView);
        RecyclerView recycler = list.getRecyclerView();
        waitForRows(recycler, 10);
        assertEquals(10, recycler.getAdapter().getItemCount());
        assertEquals("name + 0", row(recycler, 0));
        // Nine scrolls take the list from 10 to 100 rows; each count is checked right after the
        // scroll, with no wait.
        for (int rows = 20; rows <= 100; rows += 10) {
            scrollToEnd(list);
            assertEquals(rows, recycler.getAdapter().getItemCount());
        }
        assertEquals("name + 99", row(recycler, 99));
        // 100 rows: load more stops
        scrollToEnd(list);
        // A second scroll shows load more stays off rather than merely pending.
        scrollToEnd(list);
        assertEquals(100, recycler.getAdapter().getItemCount());
        pullToRefresh(list);
        assertEquals(10, recycler.getAdapter().getItemCount());
        // After the refresh, row 9 is the tenth and last row of the first page.
        assertEquals("name + 9", row(recycler, 9));
        // a refresh turns load more on again
        scrollToEnd(list);
        assertEquals(20, recycler.getAdapter().getItemCount());
    }
}
