/*
 * Lists the lots of one themed auction, sorts them by price and opens a lot. A single canned
 * getAppAuctionList reply serves both the first request and the sorted one. The Intent carries
 * category 31 and header 1. Rows are built through the adapter, offset past the list's header
 * views, so no layout is needed.
 */
package com.quareto.sociax.t4.android.auction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.zhenji.R;

/** A themed auction's lots are listed, sorting by price asks the server again, a lot opens its details. */
@RunWith(RobolectricTestRunner.class)
public class AuctionGoodTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // A stime an hour back and an over_time a day ahead make the row read "热拍中".
        server.write("Auction", "getAppAuctionList", "[{\"auction_id\":31,\"title\":\"秋山图\",\"start_price\":\"800\","
                + "\"auction_count\":3,\"view_count\":9,\"stime\":" + (now - 3600) + ",\"over_time\":" + (now + 86400)
                + ",\"pic\":{\"url\":\"http://127.0.0.1:1/a.jpg\",\"width\":100,\"height\":100}}]");
    }

    @Test
    public void listsSortsAndOpensLot() throws Exception {
        // as AdapterOrderList opens it from an auction order of FragmentMyOrder
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAuctionGood.class);
        intent.putExtra("category_id", 31);
        intent.putExtra("header", 1);
        ActivityAuctionGood screen = Robolectric.buildActivity(ActivityAuctionGood.class, intent).setup().get();
        // Blocks until the first list request is recorded, before the adapter is read.
        server.waitFor(1);
        assertEquals("预拍中", ((TextView) screen.findViewById(R.id.tv_center)).getText().toString());
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Headers come before the lots in the adapter, so position first is the first lot, and
        // getView there builds its row directly.
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        assertEquals("秋山图", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("起拍价：¥800", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("热拍中", ((TextView) row.findViewById(R.id.tv_start)).getText().toString());

        screen.findViewById(R.id.rad_btn_price).performClick();
        // Sorting makes a second request; only its act is checked.
        server.waitFor(2);
        StandInServer.Request sorted = server.requests().get(1);
        assertEquals("getAppAuctionList", sorted.act);
        // With headers and footers removed, the count is still 1 after the second reply, so the
        // sorted reply replaced the list instead of being appended to it.
        assertEquals(1, list.getAdapter().getCount() - first - list.getFooterViewsCount());

        list.performItemClick(row, first, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityAuctionDetails.class.getName(), next.getComponent().getClassName());
        // The lot's auction_id, 31, reaches the details screen as its id extra.
        assertEquals(31, next.getIntExtra("id", 0));
    }
}
