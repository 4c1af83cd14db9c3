/*
 * Opens the themed auction screen for category 7 against scripted answers for the kind list and
 * the auction list. It checks the session header, a switch to another kind and opening a lot. The
 * session's start and end times are built from the current clock, so the screen judges the session
 * as running. The row helper forces a RecyclerView to lay out so that its children exist and can
 * be clicked. Requests are read back by their position in the server's log.
 */
package com.quareto.sociax.t4.android.auction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

/** A themed auction shows its session and lots, a kind tab reloads the lots of that kind, a lot opens its details. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyAuctionTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // The value is in seconds because stime and etime below are Unix seconds. The session
        // began an hour ago and ends a day from now, which the screen shows as 进行中.
        long now = System.currentTimeMillis() / 1000;
        server.write("Public", "getKindList", "[{\"key\":0,\"code\":\"全部\"},{\"key\":2,\"code\":\"油画\"}]");
        server.write("Auction", "getAuctionListNew", "{\"tid\":4,\"auctionCategory\":[{\"title\":\"周末专场\","
                + "\"view_count\":\"12\",\"pics\":[],\"stime\":" + (now - 3600) + ",\"etime\":" + (now + 86400) + "}],\"timeMap\":{},"
                + "\"auctionList\":[{\"auction_id\":31,\"title\":\"秋山图\",\"current_price\":\"800\",\"etime\":" + (now + 86400)
                + ",\"pic_urls\":[{\"url\":\"http://127.0.0.1:1/a.jpg\",\"width\":100,\"height\":100}]}]}");
    }

    /**
     * A RecyclerView creates its child views only during layout. It is therefore measured 1080 px
     * wide and laid out at 1080×1920 before the child at position i is returned. A position with
     * no laid-out child gives null.
     */
    private View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    @Test
    public void browsesKindsAndOpensLot() throws Exception {
        // as AdapterPainHomeNew opens it from a picture of the flash-sale tab
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWeeklyAuction.class);
        intent.putExtra("category_id", 7);
        intent.putExtra("title", "真迹专题拍卖");
        ActivityWeeklyAuction screen = Robolectric.buildActivity(ActivityWeeklyAuction.class, intent).setup().get();
        server.waitFor(2);
        // Index 1 is the list request. It carries the category_id extra 7 and kind 0.
        StandInServer.Request list = server.requests().get(1);
        assertEquals("getAuctionListNew", list.act);
        assertEquals("7", list.params.get("category_id"));
        assertEquals("0", list.params.get("kind"));
        assertEquals("周末专场", ((TextView) screen.findViewById(R.id.tv_center)).getText().toString());
        assertEquals("进行中", ((TextView) screen.findViewById(R.id.tv_progress)).getText().toString());
        // The view_count of "12" becomes 12人围观.
        assertEquals("12人围观", ((TextView) screen.findViewById(R.id.tv_population)).getText().toString());

        // Row 1 of the kind strip is the second kind, key 2 (油画). Tapping it reloads with kind 2
        // and with the tid 4 from the first list answer.
        row((RecyclerView) screen.findViewById(R.id.hor_recycler_list), 1).findViewById(R.id.rev_rl).performClick();
        server.waitFor(3);
        StandInServer.Request kind = server.requests().get(2);
        assertEquals("2", kind.params.get("kind"));
        assertEquals("4", kind.params.get("tid"));

        View lot = row((RecyclerView) screen.findViewById(R.id.recycler_list), 0);
        assertEquals("秋山图", ((TextView) lot.findViewById(R.id.tv_title)).getText().toString());
        // The current_price of "800" is shown with a ¥ prefix.
        assertEquals("¥800", ((TextView) lot.findViewById(R.id.tv_price)).getText().toString());
        lot.findViewById(R.id.li_home).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityAuctionDetails.class.getName(), next.getComponent().getClassName());
        // The lot's auction_id of 31 is passed on as the id extra.
        assertEquals(31, next.getIntExtra("id", 0));
    }
}
